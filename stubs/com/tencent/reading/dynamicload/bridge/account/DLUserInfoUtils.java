// Stand-in for the host app's plug-in SDK: the signed-in user. A plain sign-in stand-in: nobody is
// signed in until signIn is called (by a run or a test, playing the host's sign-in page).
package com.tencent.reading.dynamicload.bridge.account;

public class DLUserInfoUtils {

    private static volatile String uin = "";
    private static volatile String lskey = "";

    private DLUserInfoUtils() {
    }

    /** The user's sign-in key; "" when signed out. */
    public static String getLskey() {
        return lskey;
    }

    /** The user's id as the quotes server knows it; "" when signed out. */
    public static String getUinForStock() {
        return uin;
    }

    public static synchronized void signIn(String newUin, String newLskey) {
        uin = newUin == null ? "" : newUin;
        lskey = newLskey == null ? "" : newLskey;
    }

    public static synchronized void signOut() {
        uin = "";
        lskey = "";
    }
}
