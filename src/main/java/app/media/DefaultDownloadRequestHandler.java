package app.media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches a URL with the platform's URLConnection into a temporary file beside the target, which
 * takes the target's name once the whole body is there. An HTTP status of 400 or more is an error.
 */
public class DefaultDownloadRequestHandler implements DownloadRequestHandler {

    @Override
    public void fetch(String url, File target, int timeoutMs, DownloadListener listener) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code >= 400) {
                ((HttpURLConnection) connection).disconnect();
                throw new IOException("HTTP " + code);
            }
        }
        long total = connection.getContentLengthLong();
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        File temp = new File(target.getPath() + ".download");
        long done = 0;
        int lastProgress = -1;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0 && listener != null) {
                    int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onDownloadProgress(progress);
                    }
                }
            }
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
        if (total > 0 && done != total) {
            temp.delete();
            throw new IOException("incomplete body: " + done + " of " + total + " bytes");
        }
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot move the download to " + target);
        }
    }
}
