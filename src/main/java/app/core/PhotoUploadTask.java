package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.m;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.publisher.base.data.UgcPic;
import com.uploader.export.d;
import com.uploader.export.e;
import com.uploader.export.i;
import com.uploader.export.j;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * PhotoPlugin's upload: each photo is scaled to photoSize on its longer side, compressed at
 * photoQuality and uploaded; the page gets the uploaded URLs, or an error when one fails. The
 * compressed files are removed afterwards.
 */
public class PhotoUploadTask extends AsyncTask<Void, Void, JSONArray> {

    private final PhotoPlugin plugin;
    private final WVCallBackContext callback;
    private final int photoSize;
    private final float quality;
    private final List<UgcPic> pics;

    public PhotoUploadTask(PhotoPlugin plugin, WVCallBackContext callback, int photoSize, String photoQuality, List<UgcPic> pics) {
        this.plugin = plugin;
        this.callback = callback;
        this.photoSize = photoSize;
        this.quality = Float.parseFloat(photoQuality);
        this.pics = pics;
    }

    @Override
    protected JSONArray doInBackground(Void... voids) {
        HandlerThread thread = new HandlerThread("PhotoUpload");
        thread.start();
        try {
            JSONArray urls = new JSONArray();
            for (UgcPic pic : pics) {
                String url = upload(compress(pic), new Handler(thread.getLooper()));
                if (url == null) {
                    return null;
                }
                pic.setRemotePath(url);
                urls.add(url);
            }
            return urls;
        } catch (Exception e) {
            return null;
        } finally {
            thread.quit();
        }
    }

    @Override
    protected void onPostExecute(JSONArray urls) {
        PhotoPlugin.cleanTempFilesOf(plugin, pics);
        PhotoPlugin.setUploading(plugin, false);
        if (urls == null) {
            callback.error("upload failed");
            return;
        }
        m result = new m();
        result.a("results", urls);
        callback.success(result);
    }

    private String compress(UgcPic pic) throws Exception {
        Bitmap source = BitmapFactory.decodeFile(pic.getOriginPath());
        float scale = Math.min(1f, (float) photoSize / Math.max(source.getWidth(), source.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        File file = File.createTempFile("upload_", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        scaled.compress(Bitmap.CompressFormat.JPEG, Math.round(quality * 100), out);
        out.close();
        pic.setCompressPath(file.getPath());
        pic.setCompressWidth(scaled.getWidth());
        pic.setCompressHeight(scaled.getHeight());
        return file.getPath();
    }

    /** Uploads one file and waits for its end; the URL, or null when it failed. */
    private String upload(final String path, Handler handler) throws InterruptedException {
        final String[] url = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        i task = new i() {
            public String getBizType() { return "ihome"; }
            public String getFilePath() { return path; }
            public String getFileType() { return ".jpg"; }
            public Map<String, String> getMetaInfo() { return null; }
        };
        boolean started = PhotoPlugin.getUploader(plugin).uploadAsync(task, new d() {
            public void onWait(i t) { }
            public void onStart(i t) { }
            public void onPause(i t) { }
            public void onCancel(i t) { done.countDown(); }
            public void onSuccess(i t, e info) { url[0] = info.b(); done.countDown(); }
            public void onFailure(i t, j error) { done.countDown(); }
            public void onResume(i t) { }
            public void onProgress(i t, int percentage) { }
        }, handler);
        if (!started) {
            return null;
        }
        done.await();
        return url[0];
    }
}
