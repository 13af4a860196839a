/*
 * Clears the home page layout cache. The cache is a database file found through the context's
 * database path plus the plain files inside a layout folder under the first writable app storage
 * directory. The storage directory is resolved first; if none is writable nothing is deleted, not
 * even the database. Failures while deleting are swallowed.
 */
package com.taobao.android.cmykit.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

import com.taobao.homeai.AppContextProvider;

public class LayoutCacheUtils {
    public static transient volatile IpChange $ipChange;
    private static String dbName = "Page_iHomeAPP_Home_layout.db";
    private static String layoutName = "Page_iHomeAPP_Home_layout";
    private static final String TAG = LayoutCacheUtils.class.getSimpleName();

    /**
     * The synchronized method and the inner block both lock LayoutCacheUtils.class, so concurrent
     * clears run one after another.
     */
    public static synchronized void clearLayoutCache() {
        synchronized (LayoutCacheUtils.class) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[0]);
                return;
            }
            File cacheDir2 = getCacheDir2();
            if (cacheDir2 != null) {
                deleteCacheFiles(AppContextProvider.getContext(), new File(cacheDir2, layoutName), dbName);
            }
        }
    }

    private static void deleteCacheFiles(Context context, File file, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/io/File;Ljava/lang/String;)V", new Object[]{context, file, str});
            return;
        }
        try {
            context.getDatabasePath(str).delete();
            // Only direct files are removed, and subfolders and the folder itself stay. A missing
            // folder gives a null listing, which is skipped.
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    if (file2.isFile()) {
                        file2.delete();
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Picks the storage root by trying internal files, then internal cache, then external files
     * and external cache, the last two only while external storage is mounted. Each candidate must
     * be non-null and writable, and null is returned if all of them fail.
     */
    private static File getCacheDir2() {
        File file;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("b.()Ljava/io/File;", new Object[0]);
        }
        File filesDir = AppContextProvider.getContext().getFilesDir();
        if (filesDir == null || !filesDir.canWrite()) {
            filesDir = AppContextProvider.getContext().getCacheDir();
            if (filesDir == null || !filesDir.canWrite()) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    try {
                        filesDir = AppContextProvider.getContext().getExternalFilesDir(null);
                        if (filesDir == null || !filesDir.canWrite()) {
                            file = AppContextProvider.getContext().getExternalCacheDir();
                            if (file != null && file.canWrite()) {
                                return file;
                            }
                            return null;
                        }
                        return filesDir;
                    } catch (Exception e) {
                        Log.e(TAG, "get external files dir exception", e);
                        return null;
                    }
                } else {
                    return null;
                }
            }
            return filesDir;
        }
        return filesDir;
    }
}
