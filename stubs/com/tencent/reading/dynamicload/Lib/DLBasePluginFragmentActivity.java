// Stand-in for the host app's plug-in SDK: the base class of the plug-in's activities.
package com.tencent.reading.dynamicload.Lib;

import android.app.Activity;
import android.content.Context;

public class DLBasePluginFragmentActivity extends Activity {

    /**
     * The host plays one of its own transitions (codes 2, 3 and 4). This stand-in has none of the
     * host's animations and leaves the system default in place.
     */
    public void overridePendingTransition(int transitionCode) {
    }

    /** The context the host lends the plug-in; here the activity itself. */
    public Context getHostContext() {
        return this;
    }
}
