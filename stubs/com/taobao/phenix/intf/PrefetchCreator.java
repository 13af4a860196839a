// Stand-in for the image loader's (Phenix) prefetch: a() reads each url off the main thread and tells the listener on the main thread how many arrived, as a tb.DownloadResult.
package com.taobao.phenix.intf;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.core.EventHandler;
import app.core.SchemeHandler;
import tb.DownloadResult;
import tb.ImageEvent;

public class PrefetchCreator {
    private final String module;
    private final List<String> urls;
    private EventHandler<ImageEvent> listener;

    PrefetchCreator(String module, List<String> urls) {
        this.module = module;
        this.urls = urls;
    }

    /** The listener told of the end. */
    public PrefetchCreator a(EventHandler<ImageEvent> listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the prefetch. */
    public void a() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DownloadResult result = new DownloadResult(module);
                result.totalCount = urls.size();
                result.successList = new ArrayList<>();
                for (String url : urls) {
                    SchemeHandler handler = b.g().handlerFor(url);
                    try (InputStream in = handler != null ? handler.handleScheme(url).inputStream : new URL(url).openStream()) {
                        byte[] buffer = new byte[8192];
                        long size = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            size += n;
                        }
                        result.successList.add(url);
                        result.downloadCount++;
                        result.downloadSize += size;
                    } catch (Exception ignored) {
                    }
                }
                result.success = result.successList.size() == result.totalCount;
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onHappen(result);
                        }
                    });
                }
            }
        }, "phenix-prefetch").start();
    }
}
