package app.media;

import android.content.Context;

import com.taobao.message.kit.util.Env;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads a url into a named file of the app's download cache folder, one request after another
 * off the main thread, and tells the callback (on that thread) its progress and end.
 */
public class DownloadManager {
    public static final int ERROR_HTTP = -1;
    public static final int ERROR_IO = -2;

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public interface DownloadCallback {
        void onSuccess(int id, String filePath);

        void onFail(int id, int errorCode, String errorMessage);

        void onProgress(int id, long pos, long total);
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Queues the download and returns its id, the one the callback is told.
     */
    public int download(final String url, final String name, final DownloadCallback callback) {
        final int id = nextId.getAndIncrement();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(id, url, name, callback);
            }
        });
        return id;
    }

    private void fetch(int id, String url, String name, DownloadCallback callback) {
        Context context = Env.getApplication();
        File dir = new File(context.getCacheDir(), "download");
        dir.mkdirs();
        File target = new File(dir, name);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                callback.onFail(id, ERROR_HTTP, "http " + code);
                return;
            }
            long total = conn.getContentLength();
            long pos = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    pos += n;
                    callback.onProgress(id, pos, total);
                }
            }
            callback.onSuccess(id, target.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            target.delete();
            callback.onFail(id, ERROR_IO, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
