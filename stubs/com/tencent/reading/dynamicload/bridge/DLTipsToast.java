// Stand-in for the host app's plug-in SDK: the host's tip toasts.
package com.tencent.reading.dynamicload.bridge;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class DLTipsToast {

    private DLTipsToast() {
    }

    public static void showTipsError(final String message) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityThread.currentApplication(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
