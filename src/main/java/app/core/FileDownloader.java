package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads a url into a file (dir/name) off the calling thread, telling its listener the
 * progress, then the file's path or the failure. Each download gets an id, handed to the listener.
 * The media viewer keeps videos and original pictures under the cache dir this way.
 */
public class FileDownloader {

    public interface DownloadListener {
        void onSuccess(int id, String path);

        void onFail(int id, int statusCode, String msg);

        void onProgress(int id, long current, long total);
    }

    /** The name IMVideoView gives the same listener. */
    public interface Callback extends DownloadListener {
    }

    private static final FileDownloader INSTANCE = new FileDownloader();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final AtomicInteger nextId = new AtomicInteger();

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public int download(final String url, final String dir, final String name, final DownloadListener listener) {
        final int id = nextId.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File target = new File(dir, name);
                File part = new File(dir, name + ".part");
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        listener.onFail(id, code, connection.getResponseMessage());
                        return;
                    }
                    long total = connection.getContentLength();
                    new File(dir).mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            listener.onProgress(id, current, total);
                        }
                    }
                    if (!part.renameTo(target)) {
                        listener.onFail(id, -1, "cannot write " + target);
                        return;
                    }
                    listener.onSuccess(id, target.getAbsolutePath());
                } catch (Exception e) {
                    part.delete();
                    listener.onFail(id, -1, String.valueOf(e.getMessage()));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        return id;
    }
}
