// Stand-in for the host app's plug-in SDK: file helpers.
package com.tencent.reading.dynamicload.bridge;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class DLFileUtil {

    private DLFileUtil() {
    }

    /** Closes the stream; true when it is null or closed without error. */
    public static boolean safetyCloseStream(Closeable stream) {
        if (stream == null) {
            return true;
        }
        try {
            stream.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Creates the file's missing parent folders and the file itself, and returns it. */
    public static File makeDIRAndCreateFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("cannot create folder " + parent);
        }
        if (!file.exists() && !file.createNewFile() && !file.exists()) {
            throw new IOException("cannot create file " + file);
        }
        return file;
    }
}
