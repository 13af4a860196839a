/*
 * Keeps string values in an on-disk LRU cache under a directory chosen from external or internal
 * cache storage. The constructor only resolves the directory and size limit. clear() opens the
 * cache and releases threads blocked in get() or contains2(), so those readers wait until clear()
 * has run once. put() writes an entry through an editor, and get() reads it back through a
 * snapshot and discards it if its length check fails. isEmpty() flushes the cache, and writes,
 * reads and flushes are serialized on one private lock object.
 */
package app.media;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class PackageCacheDiskLru implements ResourceStore {
    private final DiskCacheConfig config;
    /**
     * Null until clear() opens it, and stays null when the directory is missing, lacks space or
     * fails to open; volatile so contains2 can check it outside the lock.
     */
    private volatile DiskLruCache2 diskCache;
    private final Object lock = new Object();
    /**
     * Guarded by lock; true until the first clear() call, and get() and contains2() block while it
     * is true.
     */
    private boolean initPending = true;

    public PackageCacheDiskLru(Context context, String diskCacheDir, int diskCacheSize) {
        config = new DiskCacheConfig(context, diskCacheDir);
        setMaxSize(diskCacheSize);
    }

    /**
     * Non-positive sizes are ignored by the config, keeping the previous limit (10 MiB by
     * default); the limit only reaches a cache opened by a later clear().
     */
    public void setMaxSize(int size) {
        if (config != null) {
            config.setMaxSize(size);
        }
    }

    // Opens the disk cache if needed and wakes up readers waiting for it.
    @Override
    public void clear() {
        synchronized (lock) {
            // Opens only when no cache exists or the previous one was closed, so repeated calls
            // keep the open instance.
            if (diskCache == null || diskCache.isClosed()) {
                File directory = config.directory;
                if (directory != null) {
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    // Opens only when the volume has more free bytes than maxSize; with the 10 MiB
                    // default and 8 MiB free, diskCache stays null and later reads and writes
                    // return null or false.
                    if (usableSpace(directory) > config.maxSize) {
                        try {
                            diskCache = DiskLruCache2.open(directory, 1, 1, config.maxSize);
                            PhaLogger.logInfo("PackageCacheDiskLru", "Disk cache initialized");
                        } catch (IOException e) {
                            // With the directory cleared, later clear() calls skip the open
                            // attempt entirely.
                            config.directory = null;
                            PhaLogger.logError("PackageCacheDiskLru", "initDiskCache - " + e);
                        }
                    }
                }
            }
            // Set even when opening failed or was skipped, so waiting readers are released and
            // then see a null cache.
            initPending = false;
            lock.notifyAll();
        }
    }


    // Removes the entry stored under the key.
    @Override
    public synchronized boolean contains(final String key) {
        // Returns true whenever the remove call does not throw; its outcome is not otherwise
        // checked.
        if (diskCache != null && key != null){
            try {
                diskCache.remove(key);
                return true;
            } catch (IOException e){
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean put(String key, String data) {
        if (data == null || key == null) {
            return false;
        }

        synchronized (lock) {
            if (diskCache != null) {
                OutputStream out = null;
                try {
                    DiskLruCache2.Editor editor = diskCache.edit(key);
                    // A null editor is reported as a failed write.
                    if (editor == null) {
                        return false;
                    }
                    // Tracks whether commit() returned, so the inner finally aborts the edit on
                    // any exception thrown before that point.
                    boolean committed = false;
                    try {
                        // Index 0 is the only value slot, matching the value count of 1 passed to
                        // open in clear().
                        out = editor.newOutputStream(0);
                        // Encodes with the platform default charset; get() decodes and re-encodes
                        // with the same default, which its length check relies on.
                        Writer writer = new OutputStreamWriter(out);
                        writer.write(data);
                        writer.flush();
                        editor.commit();
                        committed = true;
                        writer.close();
                        out.close();
                        return true;
                    } finally {
                        if (!committed) {
                            editor.abort();
                        }
                    }
                } catch (Exception e) {
                    PhaLogger.logError("PackageCacheDiskLru", "addBitmapToCache - " + e);
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {}
                }
            }
            return false;
        }
    }

    public boolean contains2(String key) {
        synchronized (lock) {
            // Blocks until clear() has run; an interrupt is swallowed and the loop keeps waiting.
            while (initPending) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {}
            }
        }

        if (diskCache != null && !TextUtils.isEmpty(key)) {
            synchronized (lock) {
                return diskCache.containsKey(key);
            }
        }
        return false;
    }

    @Override
    public String get(String key) {
        synchronized (lock) {
            while (initPending) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {}
            }

            if (diskCache != null) {
                InputStream in = null;
                DiskLruCache2.Snapshot snapshot = null;
                Reader reader = null;
                String value = null;
                int lenS = -1;
                try {
                    snapshot = diskCache.snapshot(key);
                    // A null snapshot means the key is absent and is returned as a miss.
                    if (snapshot == null) {
                        return null;
                    } else {
                        PhaLogger.logWarn("PackageCacheDiskLru", "Disk cache hit");
                    }

                    in = snapshot.getInputStream(0);
                    if (in == null) {
                        return null;
                    }
                    reader = new InputStreamReader(in);
                    StringWriter writer = new StringWriter();
                    // The stored byte length sizes the read buffer and is kept for the check
                    // below; a length of zero or less falls back to a 1024-char buffer, while a
                    // 300-byte entry gets a 300-char buffer.
                    long len = snapshot.getLength(0);
                    lenS = (int) len;
                    int bufSize = (lenS <= 0) ? 1024 : lenS;
                    char buffer[] = new char[bufSize];
                    int hasRead = 0;
                    while ((hasRead = reader.read(buffer)) != -1) {
                        writer.write(buffer, 0, hasRead);
                    }
                    reader.close();
                    value = writer.toString();
                } catch (IOException e) {
                    PhaLogger.logError("PackageCacheDiskLru", "getBitmapFromDiskCache - " + e);
                } finally {
                    if (in != null){
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                    }
                }

                // An entry whose content size differs from the stored length is dropped.
                if (value != null) {
                    // An intact entry re-encodes to exactly lenS bytes; a mismatch, such as 12
                    // stored bytes re-encoding to 10, removes the entry and the method returns
                    // null.
                    byte[] bytes = value.getBytes();
                    if (bytes != null && bytes.length == lenS){
                        PhaLogger.logWarn("PackageCacheDiskLru", "succeeded to read the cache content");
                        return value;
                    } else {
                        try{
                            // Removal failures are ignored; the call still returns null.
                            diskCache.remove(key);
                        }catch (Exception e){}
                        PhaLogger.logError("PackageCacheDiskLru", "failed to get the right content with key: "+key);
                    }
                }
            }
            return null;
        }
    }

    // Flushes the disk cache.
    @Override
    public boolean isEmpty() {
        synchronized (lock) {
            // Returns true only when a flush completes; false when no cache is open or flush
            // throws.
            if (diskCache != null) {
                try {
                    diskCache.flush();
                    PhaLogger.logWarn("PackageCacheDiskLru", "Disk cache flushed");
                    return true;
                } catch (IOException e) {
                    PhaLogger.logError("PackageCacheDiskLru", "flush - " + e);
                }
            }
            return false;
        }
    }

    private long usableSpace(File path) {
        if (path == null){
            return 0;
        }
        return path.getUsableSpace();
    }

    /**
     * Holds the cache directory and byte limit; directory is public and mutable so clear() can
     * null it after a failed open.
     */
    public static class DiskCacheConfig {
        public File directory;
        public int maxSize = 1024 * 1024 * 10;

        public DiskCacheConfig(Context context, String uniqueName) {
            directory = resolveCacheDir(context, uniqueName);
        }

        public void setMaxSize(int size) {
            if (size > 0) {
                maxSize = size;
            }
        }

        public File resolveCacheDir(Context context, String uniqueName) {
            // Uses external storage when it is mounted or not removable, otherwise the app's
            // internal cache directory; uniqueName becomes a subdirectory of whichever is chosen.
            final String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable() ?
                    getExternalCacheDir(context).getPath() : context.getCacheDir().getPath();
            return new File(cachePath + File.separator + uniqueName);
        }

        public File getExternalCacheDir(Context context) {
            File file = null;
            // Below API level 8, or when the platform returns null, the path is built by hand as
            // /Android/data/<package>/cache/ under external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
                file = context.getExternalCacheDir();
            }
            if (file == null){
                final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
                file = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
            }
            return file;
        }

        public boolean isExternalStorageRemovable() {
            return Environment.isExternalStorageRemovable();
        }

    }
}
