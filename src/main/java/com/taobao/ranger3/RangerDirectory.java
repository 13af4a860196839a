/*
 * Maps relative paths onto a per-user directory, Ranger/<dirName>, under the app's files dir.
 * getCacheDir builds and caches that directory, resolveFile joins paths onto it, and
 * cleanLegacyDirs wipes the whole Ranger folder through the recursive delete. When $ipChange is
 * set, each method returns its dispatch result instead.
 */
package com.taobao.ranger3;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger.RangerHolder;

import java.io.File;

public class RangerDirectory {
    public static transient volatile IpChange $ipChange;
    /**
     * getCacheDir reuses this only while cacheKey still equals the current user id and the
     * directory still exists.
     */
    private static File cacheDir = null;
    private static String cacheKey = null;

    public RangerDirectory() {
    }

    private static File getCacheDir() {
        IpChange change = $ipChange;
        if (change != null) {
            return (File) change.ipc$dispatch("b.()Ljava/io/File;", new Object[0]);
        } else if (TextUtils.equals(cacheKey, RangerHolder.getConfig().getUserId()) && cacheDir != null && cacheDir.exists()) {
            return cacheDir;
        } else {
            File filesDir = RangerHolder.getContext().getFilesDir();
            if (filesDir == null) {
                return null;
            } else {
                File directoryFile = new File(filesDir, "Ranger" + File.separator + RangerHolder.getDirName());
                // When this subfolder is absent, the whole Ranger folder is deleted first, which
                // removes any other subfolders before this one is created.
                if (!directoryFile.exists()) {
                    deleteRecursively(new File(filesDir, "Ranger"));
                    directoryFile.mkdirs();
                }

                cacheKey = RangerHolder.getConfig().getUserId();
                cacheDir = directoryFile;
                return directoryFile;
            }
        }
    }

    /**
     * Returns true only if every entry was removed; a null or missing file counts as success.
     */
    private static boolean deleteRecursively(File cacheDir) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.(Ljava/io/File;)Z", new Object[]{cacheDir});
        } else if (cacheDir != null && cacheDir.exists()) {
            boolean success = true;
            File fs[];
            if (cacheDir.isDirectory() && (fs = cacheDir.listFiles()) != null) {
                for (File f : fs) {
                    boolean subSuccess = deleteRecursively(f);
                    // The recursive call comes before the && so one failed child does not skip its
                    // siblings.
                    success = subSuccess && success;
                }
            }

            File newName = new File(cacheDir.getAbsolutePath() + ".new");
            // The entry is renamed to its path plus .new and then deleted; a failed rename skips
            // the delete and yields false.
            return cacheDir.renameTo(newName) && newName.delete() && success;
        } else {
            return true;
        }
    }

    /**
     * If getCacheDir returns null, the File constructor treats the parent as absent and uses the
     * path on its own.
     */
    public static File resolveFile(String path) {
        IpChange change = $ipChange;
        return change != null ? (File) change.ipc$dispatch("a.(Ljava/lang/String;)Ljava/io/File;", new Object[]{path}) : new File(getCacheDir(), path);
    }

    public static boolean cleanLegacyDirs() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.()Z", new Object[0]);
        } else {
            File filesDir = RangerHolder.getContext().getFilesDir();
            return filesDir != null && deleteRecursively(new File(filesDir, "Ranger"));
        }
    }
}
