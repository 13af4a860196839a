/*
 * Downloads a URL's bytes on a background thread and writes them to a file, and separately picks a
 * writable app storage directory. downloadFile prepares the target directory on the caller's
 * thread, then hands the URL to an AsyncTask on the shared thread pool. It therefore returns
 * before the download finishes and reports nothing back to the caller.
 */
package com.taobao.android.cmykit.utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.template.download.HttpTemplateDownloader;
import com.taobao.android.dinamicx.template.download.TemplateDownloader;
import com.taobao.tao.Globals;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadUtils {

    public static void downloadFile(String mUrl, String path, String fileName) {
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The name is appended without a separator, so path must already end with one; for example
        // "/data/dl/" + "a.mp4" gives /data/dl/a.mp4.
        File file = new File(path + fileName);
        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
                return downloadToFile((String[]) objects);
            }

            @Override
            public void onPostExecute(Object o) {

            }

            // Always returns null, and onPostExecute ignores the result. When the downloader
            // yields null bytes, nothing is written.
            public JSONArray downloadToFile(String... params) {
                try {
                    TemplateDownloader downloader = new HttpTemplateDownloader();
                    byte[] bt_pic = downloader.download(params[0]);
                    if (bt_pic != null) {
                        // createNewFile only creates the file if it is absent; the
                        // FileOutputStream then truncates any existing content before the write.
                        file.createNewFile();
                        FileOutputStream downloadFileOutputStream = new FileOutputStream(file);
                        BufferedOutputStream downloadBufferedOutputStream = new BufferedOutputStream(downloadFileOutputStream);
                        try {
                            downloadBufferedOutputStream.write(bt_pic);
                            downloadBufferedOutputStream.flush();
                        } catch (IOException e) {
                            // A failed write removes the partial file and rethrows, so the outer
                            // catch prints the failure; the finally block still closes the stream.
                            file.delete();
                            throw e;
                        } finally {
                            downloadBufferedOutputStream.close();
                        }
                        String s = "downloadUrlSuccess: " + mUrl;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    String s = "downloadUrlFail: " + mUrl;
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{mUrl});
    }

    /**
     * Tries internal files, internal cache, external files and external cache in that order, and
     * returns the first one that is non-null and writable. The external directories are checked
     * only when storage is mounted, and null means none qualified.
     */
    public static File getStorageDir() {
        File dir = Globals.getApplication().getFilesDir();
        if (dir != null && dir.canWrite()) {
            return dir;
        }
        dir = Globals.getApplication().getCacheDir();
        if (dir != null && dir.canWrite()) {
            return dir;
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                dir = Globals.getApplication().getExternalFilesDir(null);
                if (dir != null && dir.canWrite()) {
                    return dir;
                }
                dir = Globals.getApplication().getExternalCacheDir();
                if (dir != null && dir.canWrite()) {
                    return dir;
                }
            } catch (Exception e) {
                Log.e("util", "get external files dir exception", e);

            }
        }
        return null;
    }
}
