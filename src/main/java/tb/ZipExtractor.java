package tb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.media.FileUtils2;

/**
 * Unpacks a downloaded archive into a folder off the main thread and tells the callback, on the
 * main thread, the folder (or the failure).
 */
public class ZipExtractor {

    public interface UnzipCallback {
        void onSuccess(UnzipResult result);

        void onFailure(UnzipResult result);
    }

    public static class UnzipResult {
        public final File file;

        public UnzipResult(File file) {
            this.file = file;
        }
    }

    private static ZipExtractor instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ZipExtractor getInstance(Context context) {
        if (instance == null) {
            instance = new ZipExtractor();
        }
        return instance;
    }

    public void unzip(final ResourceDownloader.DownloadResult archive, final File dir, final UnzipCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    FileUtils2.unzip(archive.file.getAbsolutePath(), dir.getAbsolutePath());
                    ok = true;
                } catch (Throwable e) {
                    ok = false;
                }
                final UnzipResult result = new UnzipResult(dir);
                final boolean success = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(result);
                        }
                    }
                });
            }
        }, "pose-unzip").start();
    }
}
