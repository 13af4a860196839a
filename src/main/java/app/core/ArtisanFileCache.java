/*
 * Reads, writes, lists and deletes app files kept in two places: readCacheFile, writeCacheFile and
 * clearCache use the context cache directory, while listCacheFiles, getCacheDirPath and
 * deleteCacheFile use the private directory from getDir("artisan"). deleteCacheFile resolves its
 * target through getCacheDirPath, so those two always point at the same directory. Each method
 * first checks the static $ipChange hook. When the hook is set, the method forwards its arguments
 * to ipc$dispatch and returns that result instead of running its own body. The read and write
 * methods swallow I/O failures, so callers get null or nothing rather than an exception.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ArtisanFileCache {
    /**
     * Checked at the top of every method in this class. As a static field with no initializer it
     * starts as null, and while it is null the local body runs.
     */
    public static transient volatile IpChange $ipChange;

    @Nullable
    public static byte[] readCacheFile(Context context, String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)[B", new Object[]{context, fileName});
        }
        byte[] result = null;
        File cacheFolder = context.getCacheDir();
        File file = new File(cacheFolder, fileName);
        BufferedInputStream is = null;
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            is = new BufferedInputStream(new FileInputStream(file));
            // Copies in 4096-byte chunks until read returns -1 at end of file. For example, a
            // 10000-byte file takes reads of 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            while (true) {
                int readCount = is.read(buffer, 0, 4096);
                if (readCount == -1) {
                    break;
                }
                os.write(buffer, 0, readCount);
            }
            result = os.toByteArray();
        } catch (Throwable e2) {
        } finally {
            // Runs on both success and failure; is stays null if opening the file threw, so the
            // null checks are needed before closing.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e4) {
            }
        }
        return result;
    }

    /**
     * FileWriter truncates any existing content of the named cache file and encodes config with
     * the platform default charset. Open and write failures are ignored without any trace.
     */
    public static void writeCacheFile(Context context, String fileName, String config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, fileName, config});
            return;
        }
        File cacheFolder = context.getCacheDir();
        File file = new File(cacheFolder, fileName);
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(config);
        } catch (Exception e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the bare file names in the artisan directory, or null when the directory is absent
     * or cannot be listed. Callers must therefore handle null as well as an empty list.
     */
    public static List<String> listCacheFiles(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/util/List;", new Object[]{context});
        }
        // Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory when it does not yet
        // exist.
        File dir = context.getDir("artisan", 0);
        if (dir != null && dir.exists() && dir.isDirectory()) {
            String[] list = dir.list();
            if (list == null) {
                return null;
            }
            return Arrays.asList(list);
        }
        return null;
    }

    public static String getCacheDirPath(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        File dir = context.getDir("artisan", 0);
        if (dir != null) {
            return dir.getAbsolutePath();
        }
        return null;
    }

    public static boolean deleteCacheFile(@NonNull Context context, @NonNull String file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, file})).booleanValue();
        }
        // file is resolved against the artisan directory, not the cache directory that
        // readCacheFile uses. Returns false when nothing exists at that path.
        String path = getCacheDirPath(context);
        File f = new File(path, file);
        if (f != null && f.exists()) {
            return f.delete();
        }
        return false;
    }

    public static void clearCache(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        // Removes the artisan_cache entry from the cache directory and then the artisan directory
        // itself. The return values of both deletes are ignored.
        File cacheFolder = context.getCacheDir();
        File file = new File(cacheFolder, "artisan_cache");
        if (file != null && file.exists()) {
            file.delete();
        }
        File dir = context.getDir("artisan", 0);
        if (dir != null && dir.exists()) {
            dir.delete();
        }
    }
}
