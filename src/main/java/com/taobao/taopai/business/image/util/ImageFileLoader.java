/*
 * Fetches a text resource by url and delivers its contents to a callback on the main thread.
 * loadImage asks the StickerSource delegate for a local file. If that file exists, its text is
 * read on AsyncTask's serial executor; otherwise the delegate downloads it and the text is read in
 * the success listener. Both paths hand the text to postResult, which posts the callback to a
 * Handler bound to the main looper.
 */
package com.taobao.taopai.business.image.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.Charset;

import app.media.DownloadListener2;
import app.media.DownloadRequest;
import app.core.ImageConfigManager;
import app.media.StickerSource;

public class ImageFileLoader {

    public interface ImageLoadCallback {
        /**
         * Called on the main thread.
         */
        void onImageLoaded(String resourceUrl, String jsonData);
    }

    public Context context;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread read the file.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private StickerSource downloader;

    public ImageFileLoader(Context context) {
        this.context = context;
        this.downloader = ImageConfigManager.getDelegate();
    }

    /**
     * Loads the text of the file at the given url, from the local cache or by download.
     */
    public void loadImage(final String url, final Charset charset, final ImageLoadCallback callback) {
        // 1. Find from local file
        DownloadRequest request = new DownloadRequest(url, context);
        // The returned file is only read if it exists; otherwise the same request object is passed
        // to download.
        final File file = downloader.getLocalFile(request);
        if (file.exists()) {
            // SERIAL_EXECUTOR runs these reads one at a time, off the thread that called
            // loadImage.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    String jsonData = FileUtils2.readText(file, charset);
                    postResult(url, jsonData, callback);
                }
            });
            // Returning here keeps a cached file from also triggering a download.
            return;
        }
        // 2. Download from network
        downloader.download(request, new DownloadListener2() {
            @Override
            public void onSuccess(String url, String path) {
                String jsonData = FileUtils2.readText(new File(path), charset);
                postResult(url, jsonData, callback);
            }
            @Override
            public void onFailure(String url, String cachePath) {
                postError(cachePath, callback);
            }
        });
    }

    private void postResult(final String url, final String jsonData, final ImageLoadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onImageLoaded(url, jsonData);
            }
        });
    }

    private void postError(String url, final ImageLoadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is not notified of failures.
            }
        });
    }

}
