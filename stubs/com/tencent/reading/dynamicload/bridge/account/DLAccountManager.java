// Stand-in for the host app's plug-in SDK: asks the host to sign the user in. A plain sign-in
// stand-in: it starts the host's sign-in page for a result; whoever answers that page signs the
// user in through DLUserInfoUtils.signIn and returns RESULT_OK.
package com.tencent.reading.dynamicload.bridge.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

public class DLAccountManager {

    /** The action of the host's sign-in page. */
    public static final String ACTION_LOGIN = "com.tencent.reading.action.LOGIN";

    private static final DLAccountManager INSTANCE = new DLAccountManager();

    private DLAccountManager() {
    }

    public static DLAccountManager getInstance() {
        return INSTANCE;
    }

    public void triggerLogin(Activity activity, int requestCode, int from) {
        try {
            activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("from", from), requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("DLAccountManager", "no sign-in page");
        }
    }
}
