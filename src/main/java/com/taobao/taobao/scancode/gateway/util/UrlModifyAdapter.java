package com.taobao.taobao.scancode.gateway.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a scanned link to the URL rewrite service and back to its caller on the main thread. No
 * rewrite service is in this app, so the link comes back as it went in; a pending result is
 * dropped once cancel is called.
 */
public class UrlModifyAdapter {
    public interface Callback {
        void onResult(String url);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void modify(final String url, final Callback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(url);
            }
        });
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
