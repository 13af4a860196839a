/*
 * Clears the home layout cache by first picking the first writable storage base directory. It then
 * deletes a database file of a fixed name through the application context, and every plain file
 * directly inside a fixed subdirectory of that base. clearCache is synchronized, so two clears
 * never run their deletions at the same time.
 */
package com.taobao.android.cmykit.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.media.ApplicationProvider2;

public class HomeLayoutCache {
    private static final String TAG = HomeLayoutCache.class.getSimpleName();

    private static String cacheDirName = "Page_iHomeAPP_Home_layout";
    private static String dbFileName = "Page_iHomeAPP_Home_layout.db";
    public static synchronized void clearCache() {
        File outputDir = getAvailableDir();
        // When no base directory is writable, nothing is deleted, not even the database file.
        if (outputDir == null) {
            return;
        }
        File dir = new File(outputDir, cacheDirName);
        deleteFiles(ApplicationProvider2.getApplication(), dir, dbFileName);
    }

    /**
     * Checks internal files, then internal cache, then external files and external cache, the last
     * two only when external storage is mounted. Returns the first non-null writable directory, or
     * null.
     */
    private static File getAvailableDir() {
        File dir = ApplicationProvider2.getApplication().getFilesDir();
        if (dir != null && dir.canWrite()) {
            return dir;
        }

        dir = ApplicationProvider2.getApplication().getCacheDir();
        if (dir != null && dir.canWrite()) {
            return dir;
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                dir = ApplicationProvider2.getApplication().getExternalFilesDir(null);
                if (dir != null && dir.canWrite()) {
                    return dir;
                }

                dir = ApplicationProvider2.getApplication().getExternalCacheDir();
                if (dir != null && dir.canWrite()) {
                    return dir;
                }
            } catch (Exception e) {
                Log.e(TAG, "get external files dir exception", e);
            }
        }

        return null;
    }

    private static void deleteFiles(Context context, File file, String dbFileName) {
        try {
            File dbFile = context.getDatabasePath(dbFileName);
            dbFile.delete();
            // listFiles is null when the subdirectory is missing. Subdirectories and their
            // contents stay in place because only isFile entries are deleted, and any error is
            // swallowed.
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        } catch (Throwable e) {
        }
    }
}
