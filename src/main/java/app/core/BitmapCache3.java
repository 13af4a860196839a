/*
 * Stores bitmaps as JPEG files in a size-bounded disk cache and returns each stored file's
 * absolute path. saveBitmap first calls initCache, which opens the shared static cache in a
 * subdirectory of the app cache directory. It then hashes the caller's key into a disk key, writes
 * through an editor while holding a static lock, and looks up the written file. The cache is
 * reopened whenever it is null, closed, or its directory no longer exists. Every method first
 * checks $ipChange and, when it is set, forwards its arguments to ipc$dispatch instead of running
 * its own body.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.util.CacheDirectories;
import com.taobao.taopai.business.image.util.HashUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapCache3 {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by all callers and null until initCache first opens it successfully; if opening
     * throws, the previous value is kept.
     */
    private static app.media.DiskCache cache;
    /**
     * Directory the cache was opened in; initCache checks that it still exists on every save, so a
     * deleted directory leads to a reopen.
     */
    private static File cacheDir;
    private static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    /**
     * Held around each edit so only one thread writes a cache entry at a time.
     */
    private static Object lock = new Object();

    /**
     * Returns the absolute path of the cache file for key, or null when no editor was obtained,
     * compression failed and the edit was aborted, or an exception was caught.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, bitmap, key});
        }
        // Must run before cache is touched, since it may create or replace cache.
        initCache(context);
        // The caller's key is hashed into the entry name, so equal keys always map to the same
        // entry.
        String hashKeyForDisk = HashUtils.hash(key);
        OutputStream outputStream = null;
        String path = null;
        try {
            synchronized (lock) {
                app.media.DiskCache.Editor editor = cache.edit(hashKeyForDisk);
                if (editor == null) {
                    // no editor for this key, nothing is written
                    return null;
                }
                outputStream = editor.newOutputStream(0);
                // Compresses at quality 90 on a 0 to 100 scale; the entry is committed only when
                // compress reports success, otherwise the edit is aborted and null is returned.
                if (bitmap.compress(COMPRESS_FORMAT, 90, outputStream)) {
                    editor.commit();
                } else {
                    editor.abort();
                    outputStream.close();
                    return null;
                }
            }
            // Read after the lock is released, from index 0, the same index the editor wrote.
            path = cache.getFile(hashKeyForDisk, 0).getAbsolutePath();
            // On the success path the stream is closed only here, after the commit.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
        } catch (IOException e3) {
            // IOException and other exceptions are printed and leave path null, so the caller
            // receives null.
            e3.printStackTrace();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e4) {
                }
            }
        } catch (Exception e5) {
            e5.printStackTrace();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e6) {
                }
            }
        } catch (Throwable th) {
            // Any other throwable still closes the stream before it is rethrown.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e7) {
                }
            }
            throw th;
        }
        return path;
    }

    /**
     * Synchronized on the class, so two first saves cannot both open a cache.
     */
    private static synchronized void initCache(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;)V", new Object[]{context});
        } else if (cache == null || cache.isClosed() || !cacheDir.exists()) {
            cacheDir = getCacheDir(context);
            try {
                // 30 MB maximum cache size
                cache = app.media.DiskCache.open(cacheDir, getVersionCode(context), 1, 31457280L, ".jpg");
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    private static File getCacheDir(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (File) ipChange.ipc$dispatch("c.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context}) : ensureSubDir(CacheDirectories.getCacheDir(context), "Pissarro");
    }

    private static File ensureSubDir(File parent, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/lang/String;)Ljava/io/File;", new Object[]{parent, name});
        }
        // The directory is returned whether or not mkdirs succeeds.
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static int getVersionCode(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        try {
            // Looks up this app's own package with no flags; if the name is not found, 0 is used
            // as the version code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            return 0;
        }
    }
}
