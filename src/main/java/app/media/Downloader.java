package app.media;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads a URL into a file on a worker thread and reports the HTTP status to its callback
 * (errType 0 on success, else 1 with the failure).
 */
public class Downloader {
    private String url;
    private final UpdateCallback callback;
    private Map<String, String> headers;
    private int timeout;
    private String destPath;
    /** Set false by UpdateThread for update requests; this downloader makes one try either way. */
    public boolean autoRetry = true;

    public Downloader(String url, UpdateCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    /** The file to write, as UpdateThread names it. */
    public void setPath(String path) {
        setDestPath(path);
    }

    /** The download on a worker thread; {@link #download()} does the same on the caller's thread. */
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "zcache-download").start();
    }

    /** Downloads on the calling thread and reports to the callback (UpdateThread runs it on its own thread). */
    public void download() {
        int status = 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (timeout > 0) {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
            }
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            status = connection.getResponseCode();
            InputStream in = connection.getInputStream();
            try {
                FileOutputStream out = new FileOutputStream(destPath);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            callback.onUpdate(url, "download", null, status, 0, null);
        } catch (Exception e) {
            callback.onUpdate(url, "download", null, status, 1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
