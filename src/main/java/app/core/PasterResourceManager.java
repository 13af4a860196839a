/*
 * Extracts a downloaded archive, taken from a FileCacheManager result, into a destination
 * directory on a background thread and reports the outcome on the main thread. A single lazily
 * created instance owns the worker and main handlers. unzipAndDeliver checks its inputs and posts
 * extraction to the worker, and the post helpers deliver a PasterResult to the PasterCallback.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.io.File;
import java.io.IOException;

public class PasterResourceManager {
    /**
     * Held around each extraction call on the worker thread.
     */
    private final Object lock = new Object();

    /**
     * On success file is the extracted directory and key is the source url; on failure both are
     * null.
     */
    public static class PasterResult {
        public File file;
        public String key;

        public PasterResult(File file, String key) {
            this.file = file;
            this.key = key;
        }
    }

    public interface PasterCallback {
        public void onSuccess(PasterResult pasterResult);
        public void onFailure(PasterResult pasterResult);
    }

    private static volatile PasterResourceManager instance;

    /**
     * Double-checked creation; the first caller's context is used and later ones are ignored.
     */
    public static PasterResourceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FileCacheManager.class) {
                if (instance == null) {
                    instance = new PasterResourceManager(context);
                }
            }
        }
        return instance;
    }

    private Handler mainHandler;

    private HandlerThread workerThread;

    private Handler workerHandler;

    private PasterResourceManager(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        workerThread = new HandlerThread("paster res ", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * If either the cached file or destDir does not exist, nothing is queued and the callback is
     * never called.
     */
    public void unzipAndDeliver(final FileCacheManager.CacheResult cacheResult, final File destDir, final PasterCallback callback) {
        final File cacheFile = cacheResult.file;
        if (cacheFile.exists() && destDir.exists()) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    File file = null;

                    synchronized (lock){
                        try {
                            // An IOException is printed and leaves file null, which becomes a
                            // failure below.
                            file = TaopaiFileUtils.extractArchive(cacheFile,
                                    destDir,
                                    true);
                        } catch (IOException exception) {
                            exception.printStackTrace();
                        }
                    }

                    // Success requires the returned path to exist and be a directory, so a plain
                    // file counts as failure.
                    if (file != null && file.exists() && file.isDirectory()) {
                        PasterResult deliveredResult = new PasterResult(file, cacheResult.url);
                        postSuccess(callback, deliveredResult);
                    } else {
                        // The failure result carries no key, so a caller that needs to know which
                        // download failed must keep the url itself.
                        PasterResult deliveredResult = new PasterResult(null, null);
                        postFailure(callback, deliveredResult);
                    }
                }
            });
        }
    }

    private void postSuccess(final PasterCallback callback, final PasterResult deliveredResult) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(deliveredResult);
                }
            });
        }
    }

    private void postFailure(final PasterCallback callback, final PasterResult result) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(result);

                }
            });
        }
    }
}
