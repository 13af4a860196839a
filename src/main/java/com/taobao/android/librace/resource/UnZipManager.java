/*
 * Extracts a zip archive into a directory. unZip and extractZip do this synchronously, while
 * unZipAsync runs it on AsyncTask's thread pool and reports through an UnZipListener. unZipFileJni
 * ties this to a native callback id: it creates the target directory, then forwards success as an
 * empty string or failure as an error text via RaceResourceManager.runCallback. Extraction wipes
 * the target first and rejects entries whose resolved path falls outside it.
 */
package com.taobao.android.librace.resource;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.annotation.Keep;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressLint("StaticFieldLeak")
public class UnZipManager {

    static private final Object lock = new Object();

    private UnZipManager() {
    }

    @Keep
    public static void unZipFileJni(String zipPath, String dir, long callbackId) {
        // Created first because unZipAsync reports a failure unless both the zip and this
        // directory already exist.
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        unZipAsync(new File(zipPath), f, new UnZipListener() {
            @Override
            public void onUnZipSuccess(UnZipResult result) {
                // The async path calls onUnZipSuccess only with a non-null existing directory, so
                // this check always passes there.
                if (result.dir != null) {
                    RaceResourceManager.runCallback(callbackId, "");
                }
            }

            @Override
            public void onUnZipFailure(UnZipResult result) {
                RaceResourceManager.runCallback(callbackId, "UnZipFailure");
                Log.e("RaceDownLoader", "UnZipFailure!");

            }
        });
    }

    /**
     * 将压缩包到中解压到指定目录
     *
     * @param zipFileString
     * @param outPutStringDir
     */
    public static void unZipAsync(final File zipFileString, final File outPutStringDir,
                                  final UnZipListener listener) {
        // If either file is missing, the failure listener is called directly.
        if (zipFileString.exists() && outPutStringDir.exists()) {
            // UnZip
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    File dir = null;
                    try {
                        dir = unZip(zipFileString, outPutStringDir, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Success needs a non-null, existing directory. An IOException leaves dir
                    // null, which becomes a failure with both result fields null.
                    if (dir != null && dir.exists() && dir.isDirectory()) {
                        listener.onUnZipSuccess(new UnZipResult(zipFileString, dir));
                    } else {
                        listener.onUnZipFailure(new UnZipResult(null, null));
                    }
                }
            });
        } else {
            // On this branch the listener runs on the caller's thread. Every other outcome arrives
            // on a pool thread.
            listener.onUnZipFailure(new UnZipResult(null, null));
        }
    }

    /**
     * 解压缩（可以等到解压缩的路径返回）
     *
     * @param zipFileString 源文件
     * @param outPutDir     目标路径
     * @return 返回解压缩后的路径
     */
    public static File unZip(File zipFileString, File outPutDir, boolean clearOldDir) throws IOException {
        // The target must already exist to get past this check. extractZip may then delete it and
        // recreate it.
        if (outPutDir.exists() && outPutDir.isDirectory()) {
            return extractZip(zipFileString, outPutDir, clearOldDir);
        }
        return null;
    }

    public static File extractZip(File filename, File outPutDir, boolean clearOldDir) throws IOException {
        // 先删除
        if (clearOldDir) deleteRecursively(outPutDir);
        if (!outPutDir.exists() && !outPutDir.isDirectory()) outPutDir.mkdir();
        final InputStream is = new BufferedInputStream(new FileInputStream(filename));
        final ZipInputStream zis = new ZipInputStream(is);
        try {
            ZipEntry ze;
            // One buffer is reused for every entry. zis.read returns -1 at the end of the current
            // entry, not at the end of the archive.
            byte[] buffer = new byte[8192];
            String rootPath = outPutDir.getCanonicalPath();
            while ((ze = zis.getNextEntry()) != null) {

                if (ze.getName() != null && ze.getName().startsWith("../")) {
                    // Zip slip: an entry pointing outside the target directory ends extraction
                    throw new IOException("Entry outside target directory: " + ze.getName());
                }

                File file = new File(outPutDir, ze.getName());
                String filePath = file.getCanonicalPath();
                // This catches escapes the prefix test misses. With root /data/out, entry
                // "a/../../x" resolves to /data/x and stops extraction. The added separator keeps
                // /data/outer from counting as inside /data/out. Files written before the stop
                // remain, and extraction fails with an IOException.
                if (!filePath.equals(rootPath) && !filePath.startsWith(rootPath + File.separator)) {
                    throw new IOException("Entry outside target directory: " + ze.getName());
                }
                // A directory entry creates its own folder, and a file entry creates its parent
                // folder. Archives may list a file before or without its folder entry.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                // An existing file with the same name is overwritten. The stream is closed for
                // each entry even if a write fails.
                FileOutputStream fout = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(fout);
                try {
                    int count;
                    while ((count = zis.read(buffer)) != -1) {
                        bos.write(buffer, 0, count);
                    }
                } finally {
                    bos.close();
                }
            }
        } finally {
            zis.close();
        }
        return outPutDir;
    }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory.
     * A null listFiles result just skips ahead to deleting the node itself.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null)
                for (File child : children)
                    deleteRecursively(child);
        }
        fileOrDirectory.delete();
    }

    /**
     * Carries the archive and the extracted directory. Failures pass null for both.
     */
    public static class UnZipResult {

        public UnZipResult(File zipFile, File dir) {
            this.dir = dir;
            this.zipFile = zipFile;
        }

        public File zipFile;
        public File dir;
    }

    public interface UnZipListener {
        void onUnZipSuccess(UnZipResult Result);

        void onUnZipFailure(UnZipResult Result);
    }
}
