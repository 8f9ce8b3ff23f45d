// Stand-in for the host app's plug-in SDK: analytics events. This stand-in only logs them.
package com.tencent.reading.dynamicload.bridge;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class DLBoss {

    private static final String TAG = "DLBoss";

    private DLBoss() {
    }

    public static void trackCustomEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void trackCustomEvent(Context context, String event, Properties properties) {
        Log.i(TAG, event + " " + properties);
    }
}
