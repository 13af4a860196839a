/*
 * Stores bitmaps as JPEG files in a size-limited disk LRU cache kept in static fields, so all
 * callers share one cache instance. saveBitmap opens or reopens the cache through ensureCache,
 * hashes the URL into an entry key, compresses the bitmap into that entry and returns the file
 * path. flushCache, syncCache and release work on the same instance under cacheLock.
 * CacheOperationTask lets release run on a background thread, and after a release the next save
 * reopens the cache.
 */
package app.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.taobao.android.pissarro.util.CacheDirUtils;
import com.taobao.android.pissarro.util.Md5Utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ImageDiskCache {
    private static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    /**
     * Guards diskCache for save, flush, sync and close; ensureCache also synchronizes on the
     * class, and saveBitmap calls it while already holding this lock.
     */
    private static Object cacheLock = new Object();
    private static DiskLruCache diskCache;
    private static File cacheDir;

    public static void releaseAsync() {
        // Runs release off the calling thread through the AsyncTask, with the action code as its
        // only parameter.
        new CacheOperationTask().execute(CacheOperationTask.ACTION_RELEASE);
    }

    public static void flushCache() {
        synchronized (cacheLock) {
            if (diskCache != null && !diskCache.isClosed()) {
                try {
                    diskCache.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void syncCache() {
        synchronized (cacheLock) {
            if (diskCache != null) {
                try {
                    diskCache.sync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void closeCacheQuietly() {
        synchronized (cacheLock) {
            if (diskCache != null) {
                try {
                    if (!diskCache.isClosed()) {
                        diskCache.close();
                        // Cleared only when close returns normally, so the next saveBitmap reopens
                        // the cache through ensureCache.
                        diskCache = null;
                    }
                } catch (Exception e) {
                    // ignore if release failed, we can do nothing
                }
            }
        }
    }

    public static void release() {
        closeCacheQuietly();
    }

    private static synchronized void ensureCache(Context context) {
        // Reopens when there is no instance, when release closed it, or when the cache directory
        // was deleted underneath it; on the first call the null check short-circuits before
        // cacheDir is read.
        if (diskCache == null || diskCache.isClosed() || !cacheDir.exists()) {
            if (diskCache != null && !diskCache.isClosed()) {
                try {
                    diskCache.close();
                } catch (Exception e) {
                    // ignore if release failed, we can do nothing
                }
            }
            cacheDir = getCacheDir(context);
            try {
                // Opens with the app version code, one value per entry, a limit of 30 * 1024 *
                // 1024 = 31,457,280 bytes and the .jpg argument.
                diskCache = DiskLruCache.open(cacheDir, getAppVersionCode(context), 1,
                    30 * 1024 * 1024, ".jpg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Persist {@code bitmap} to the disk cache.
     *
     * @return the absolute path of the cached file, or null on failure
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String url) {
        synchronized (cacheLock) {
        ensureCache(context);

        // Equal URLs give equal keys, so saving the same URL again targets the same entry.
        String key = Md5Utils.hashToBase36(url);
        DiskLruCache.DiskLruCacheEditor cacheEditor;
        OutputStream cacheOutputStream = null;
        try {
            cacheEditor = diskCache.edit(key);
            if (cacheEditor == null) {
                return null;
            }
            // Index 0 is the single value slot of each entry, which matches the value count passed
            // to open and the getFile lookup below.
            cacheOutputStream = cacheEditor.newOutputStream(0);
            // JPEG at quality 90. Commit happens only if compression succeeded; after an abort
            // null is returned.
            boolean compressed = bitmap.compress(COMPRESS_FORMAT, 90, cacheOutputStream);
            if (compressed) {
                cacheEditor.commit();
            } else {
                cacheEditor.abort();
                return null;
            }
            final File file = diskCache.getFile(key, 0);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream after a commit or an abort and when an exception is thrown.
            if (cacheOutputStream != null) {
                try {
                    cacheOutputStream.close();
                } catch (IOException e) {
                    // Nothing to do
                }
            }
        }
        }
        // Reached only after an exception was caught; both catch blocks only log it.
        return null;
    }

    /**
     * Returns the "Pissarro" subdirectory of the app cache directory,
     * creating it if it does not exist yet.
     *
     * @param context The context to use
     * @return The image cache directory
     */
    private static File getCacheDir(Context context) {
        return ensureDirectory(CacheDirUtils.getCacheDir(context), "Pissarro");
    }

    private static File ensureDirectory(File baseDir, String subDir) {
        File dir = new File(baseDir, subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static int getAppVersionCode(Context context) {
        try {
            // Returns 0 when the package lookup fails, so the cache is then opened with version 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static class CacheOperationTask extends AsyncTask {
        private static final int ACTION_FLUSH = 0;
        private static final int ACTION_SYNC = 1;
        private static final int ACTION_RELEASE = 2;

        @Override
        public Object doInBackground(Object... params) {
            return executeOperation(params);
        }

        public Void executeOperation(final Object... params) {
            // The action arrives boxed as the first parameter and is unboxed by the cast; a code
            // outside the three cases does nothing, and null is returned either way.
            final int action = (int) params[0];
            switch (action) {
                case ACTION_FLUSH:
                    flushCache();
                    break;
                case ACTION_SYNC:
                    syncCache();
                    break;
                case ACTION_RELEASE:
                    release();
                    break;
            }
            return null;
        }
    }
}
