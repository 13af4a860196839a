package com.taobao.geofence.offline.business;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one handler of the fence module's worker thread, started on first use.
 */
public class HandlerProvider {

    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("lbs_fence_handler");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
