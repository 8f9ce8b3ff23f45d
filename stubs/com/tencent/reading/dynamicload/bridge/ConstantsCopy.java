// Stand-in for the host app's plug-in SDK: constants the host shares with the plug-in.
package com.tencent.reading.dynamicload.bridge;

import java.io.File;

public class ConstantsCopy {

    /** The host's cache folder, ending in "/": here a folder in the system's temporary folder. */
    public static final String CACHE_PATH =
            new File(System.getProperty("java.io.tmpdir"), "reading_cache").getPath() + "/";

    /** Names the finance channel as the place an article is opened from. */
    public static final String FROM_FINANCE = "finance";

    private ConstantsCopy() {
    }
}
