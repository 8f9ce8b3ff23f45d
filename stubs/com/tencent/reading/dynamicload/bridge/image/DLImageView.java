// Stand-in for the host app's plug-in SDK: the image view the host's image loader fills.
package com.tencent.reading.dynamicload.bridge.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DLImageView extends ImageView {

    public DLImageView(Context context) {
        super(context);
    }

    public DLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
