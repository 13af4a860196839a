/*
 * A named HandlerThread whose Handler exists only between start and quitThread; getHandler returns
 * null before start and after quitThread.
 */
package com.alibaba.security.biometrics.build;

import android.os.Handler;
import android.os.HandlerThread;

public class Camera2Thread extends HandlerThread {

    public Handler handler;

    public Camera2Thread() {
        super("Camera2Threader");
    }

    public Handler getHandler() {
        return handler;
    }

    public void quitThread() {
        quit();
        if (handler != null) {
            handler = null;
        }
    }

    @Override
    public synchronized void start() {
        super.start();
        if (null == handler) {
            handler = new Handler(getLooper());
        }
    }
}
