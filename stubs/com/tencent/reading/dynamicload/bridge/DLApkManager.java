// Stand-in for the host app's plug-in SDK: checks for and downloads other apps. A download is
// handed to whatever opens the APK's URL.
package com.tencent.reading.dynamicload.bridge;

import android.app.ActivityThread;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class DLApkManager {

    private static final String TAG = "DLApkManager";

    private DLApkManager() {
    }

    public static boolean isApkInstalled(String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            ActivityThread.currentApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void downloadApk(String url, String packageName, String appName, String version, Context context) {
        if (context == null) {
            context = ActivityThread.currentApplication();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + url);
        }
    }
}
