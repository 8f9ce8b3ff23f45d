// Stand-in for the host app's plug-in SDK: a view whose background the host may set.
package com.tencent.reading.dynamicload.Lib.Interface;

import android.graphics.drawable.Drawable;

public interface DLBackgroundInterface {

    void setPluginBackgroud(Drawable drawable);
}
