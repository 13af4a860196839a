package com.taobao.taopai.mediafw.impl;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread that surface textures tell of new frames on, started on first use and shared by
 * every texture queue node.
 */
public class CallbackHandlers {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("MediaFW-Callback");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
