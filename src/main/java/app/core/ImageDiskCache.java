/*
 * Saves bitmaps as JPEG files in a shared, lazily opened DiskCache and returns their paths, and
 * decodes pictures from paths with downsampling and EXIF rotation. Every cache operation runs
 * under the lock object; saveBitmap calls initCache first, which opens or reopens the cache when
 * it is missing, closed or its directory is gone. release, flushCache and syncCache act on
 * whatever cache is open, and CacheTask runs one of them on a background thread chosen by an
 * integer code.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.taobao.android.pissarro.util.HashUtils;
import com.taobao.android.pissarro.util.StorageUtils;

import app.media.BitmapUtils;
import app.media.DiskCache;
import app.media.MediaFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 缓存
 */
public class ImageDiskCache {
    /**
     * Shared by all callers; null until the first save and after closeIdleCache, and left
     * unchanged if reopening throws.
     */
    private static DiskCache cache;
    /**
     * Directory the open cache lives in; checked on each save so a deleted directory triggers a
     * reopen.
     */
    private static File cacheDir;
    /**
     * Guards save, close, flush and sync; initCache synchronizes on the class instead.
     */
    private static Object lock = new Object();
    private static final Bitmap.CompressFormat compressFormat = Bitmap
            .CompressFormat.JPEG;

    public static void release() {
        closeIdleCache();
    }

    /**
     * Stores the bitmap as JPEG under the hash of url and returns the cached file path, or null
     * when no editor is given, compressing fails or opening the cache failed.
     */
    public static String saveBitmap(Context context,Bitmap bitmap, String url) {
        String filePath = null;
        OutputStream stream = null;
        DiskCache.Editor editor;
        synchronized (lock) {
        initCache(context);
        url=HashUtils.hash(url);
        try {
            editor = cache.edit(url);
            if (null == editor) {
                return null;
            }
            stream = editor.newOutputStream(0);
            // Quality 90 on the 0 to 100 JPEG scale; a failed compress aborts the entry so no
            // partial file is committed.
            if (bitmap.compress(compressFormat,
                    90, stream)) {

                editor.commit();
            } else {
                editor.abort();
                return null;
            }

            // Read after commit so the path points at the finished entry; if cache is null because
            // opening failed, the call throws and the catch below leaves filePath null.
            filePath = cache.getFile(url, 0)
                    .getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed whether the save succeeded or not, and a failing close is ignored so the path
            // found above is still returned.
            if (null != stream) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        }

        return filePath;
    }


    /** The picture at path decoded no larger than about width x height (sampled down), or null. */
    public static Bitmap generateBitmap(String path, int width, int height) {
        // Two passes: the first reads only the size into options, the second decodes pixels at the
        // sample size derived from it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap of the picture at path turned upright, as the picture's EXIF orientation says. */
    public static Bitmap getNoneExifBitmap(String path, Bitmap bitmap) {
        int rotation = MediaFileUtils.getExifRotation(path);
        // A missing bitmap or an upright picture is returned as is, with no copy made.
        if (bitmap == null || rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        // Filtering is on, so the rotated copy is smoothed; the source bitmap is left as it was.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Synchronized on the class; saveBitmap already holds lock when calling it, so both monitors
     * are held during a reopen.
     */
    private synchronized static void initCache(Context context) {
        // cacheDir is read only once cache is non-null and open, and cacheDir is always assigned
        // before cache, so it is set at that point.
        if (cache == null || cache.isClosed() || !cacheDir.exists()) {
            // A cache that is still open but whose directory vanished is closed before a new one
            // is opened in its place.
            if (cache != null && !cache.isClosed()) {
                try {
                    cache.close();
                } catch (Exception e) {
                }
            }
            cacheDir = resolveCacheDir(context);
            try {
                // The app's version code is passed to the cache; if opening throws, the error is
                // only printed and the old cache value stays.
                cache = DiskCache.open(cacheDir,
                        getVersionCode(context), 1, 30 * 1024 * 1024,".jpg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A Pissarro subdirectory of the storage helper's cache directory, created if it does not
     * exist yet.
     */
    private static File resolveCacheDir(Context context) {
        return ensureSubDir(StorageUtils.getCacheDir(context), "Pissarro");
    }

    private static File ensureSubDir(File parent, String name) {
        File subDir = new File(parent, name);
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        return subDir;
    }

    /**
     * The app's version code from the package manager, or 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void scheduleTrim() {
        // Code 2 makes CacheTask call release, so the cache is closed off the calling thread.
        new CacheTask().execute(2);
    }

    /**
     * Only an open cache is closed and dropped; the next save opens a new one through initCache.
     */
    private static void closeIdleCache() {
        synchronized (lock) {
            if (cache != null) {
                try {
                    if (!cache.isClosed()) {
                        cache.close();
                        cache = null;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public static void flushCache() {
        synchronized (lock) {
            if (cache != null && !cache.isClosed()) {
                try {
                    cache.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void syncCache() {
        synchronized (lock) {
            if (cache != null) {
                try {
                    cache.sync();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Runs one cache operation in the background: 0 flushes, 1 syncs, 2 closes; any other code
     * does nothing.
     */
    public static class CacheTask extends AsyncTask<Integer, Void, Void> {
        public CacheTask() {}

        @Override
        public Void doInBackground(Integer... params) {
            switch (params[0]) {
                case 0:
                    flushCache();
                    break;
                case 1:
                    syncCache();
                    break;
                case 2:
                    ImageDiskCache.release();
                    break;
            }
            return null;
        }
    }
}
