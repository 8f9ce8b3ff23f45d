package com.tencent.reading.vertical.portfolio.copy;

import android.annotation.SuppressLint;

import com.tencent.reading.dynamicload.bridge.DLFileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@SuppressLint("SimpleDateFormat")
public class ObjectFileStore {
    /**
     * Locks are keyed by absolute path and held weakly, so a lock nobody holds can be collected.
     * Map keys are never removed.
     */
    private static HashMap<String, WeakReference<ReadWriteLock>> lockMap = new HashMap<>();

    /**
     * Callers must keep the returned lock between lock and unlock. Once it is collected, the same
     * path gets a new, unrelated lock.
     */
    public static ReadWriteLock getFileLock(String filePath) {
        synchronized (lockMap) {
            if (filePath == null) {
                throw new NullPointerException("can not lock a null file");
            }
            WeakReference<ReadWriteLock> weakLock = lockMap.get(filePath);
            ReadWriteLock fileLock;
            // The referent is checked too, because a collected lock leaves an empty reference in
            // the map.
            if (weakLock == null || weakLock.get() == null) {
                fileLock = new ReentrantReadWriteLock();
                lockMap.put(filePath, new WeakReference<>(fileLock));
            } else {
                fileLock = weakLock.get();
            }
            return fileLock;
        }
    }

    public static boolean saveObject(Object obj, String filePath) {
        return saveObjectToPath(filePath, obj);
    }

    public static Object loadObject(String filePath) {
        return loadObjectFromPath(filePath);
    }

    public static Object readObject(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        // Keying on the absolute path lets relative and absolute names of one file share a lock.
        Lock readLock = getFileLock(file.getAbsolutePath()).readLock();
        ByteArrayInputStream bias = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        // Stays null on any failure, OutOfMemoryError included. So null means missing, unreadable,
        // or a stored null.
        Object obj = null;
        try {
            readLock.lock();
            fis = new FileInputStream(file);
            // The whole file is buffered in memory before it is deserialised.
            byte[] bytes = new byte[(int) file.length()];
            fis.read(bytes);
            bias = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bias);
            obj = ois.readObject();
            DLFileUtil.safetyCloseStream(ois);
            DLFileUtil.safetyCloseStream(bias);
            DLFileUtil.safetyCloseStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
            DLFileUtil.safetyCloseStream(ois);
            DLFileUtil.safetyCloseStream(bias);
            DLFileUtil.safetyCloseStream(fis);
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            DLFileUtil.safetyCloseStream(ois);
            DLFileUtil.safetyCloseStream(bias);
            DLFileUtil.safetyCloseStream(fis);
        } catch (Throwable th) {
            DLFileUtil.safetyCloseStream(ois);
            DLFileUtil.safetyCloseStream(bias);
            DLFileUtil.safetyCloseStream(fis);
            throw th;
        } finally {
            readLock.unlock();
        }
        return obj;
    }

    public static Object loadObjectFromPath(String filePath) {
        // A null or empty path returns null without touching the file system.
        if (filePath == null || filePath.length() <= 0) {
            return null;
        }
        return readObject(new File(filePath));
    }

    public static boolean writeObject(File file, Object obj) {
        boolean result = false;
        if (file != null) {
            // The write lock shuts out readers of the same path for the whole write.
            Lock lock = getFileLock(file.getAbsolutePath()).writeLock();
            ByteArrayOutputStream baos = null;
            ObjectOutputStream oos = null;
            FileOutputStream fos = null;
            try {
                lock.lock();
                // Missing directories and the file are created before anything is written.
                if (!file.exists()) {
                    file = DLFileUtil.makeDIRAndCreateFile(file.getAbsolutePath());
                }
                // The object is serialised into memory first, and the file is opened only
                // afterwards. A failure while serialising leaves the existing file untouched.
                baos = new ByteArrayOutputStream(4096);
                oos = new ObjectOutputStream(baos);
                oos.writeObject(obj);
                oos.flush();
                fos = new FileOutputStream(file);
                baos.writeTo(fos);
                baos.flush();
                // True only when all three streams close without error.
                result = DLFileUtil.safetyCloseStream(oos) && DLFileUtil.safetyCloseStream(baos) && DLFileUtil.safetyCloseStream(fos);
            } catch (Exception e) {
                e.printStackTrace();
                // after a failure the streams are closed and the result stays false
                if (DLFileUtil.safetyCloseStream(oos) && DLFileUtil.safetyCloseStream(baos)) {
                    DLFileUtil.safetyCloseStream(fos);
                }
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
                if (DLFileUtil.safetyCloseStream(oos) && DLFileUtil.safetyCloseStream(baos)) {
                    DLFileUtil.safetyCloseStream(fos);
                }
            } catch (Throwable th) {
                if (DLFileUtil.safetyCloseStream(oos) && DLFileUtil.safetyCloseStream(baos)) {
                    DLFileUtil.safetyCloseStream(fos);
                }
                throw th;
            } finally {
                lock.unlock();
            }
        }
        return result;
    }

    public static boolean saveObjectToPath(String filePath, Object obj) {
        // A null or empty path returns false.
        if (filePath == null || filePath.length() <= 0) {
            return false;
        }
        return writeObject(new File(filePath), obj);
    }
}
