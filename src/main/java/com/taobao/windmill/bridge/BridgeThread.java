/*
 * Runs a named HandlerThread that starts itself in its constructor and owns one Handler bound to
 * its looper, so callers can post work onto this single background thread; quitting first drops
 * any queued callbacks and messages before the looper stops.
 */
package com.taobao.windmill.bridge;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class BridgeThread extends HandlerThread {
    public transient static volatile IpChange $ipChange;
    private Handler handler;

    public BridgeThread(String name) {
        super(name);
        // start() must come before getLooper(), which blocks until the thread's looper exists; the
        // Handler created next then runs everything it receives on this thread.
        start();
        handler = new Handler(getLooper());
    }

    public Handler getHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Handler)ipChange.ipc$dispatch("a.()Landroid/os/Handler;", new Object[]{this});
        }
        return handler;
    }

    @Override
    public boolean quit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("quit.()Z", new Object[]{this});
        }
        if (handler != null) {
            // A null token removes every pending callback and message of this handler, so queued
            // work is dropped instead of running after quit.
            handler.removeCallbacksAndMessages(null);
        }
        return super.quit();
    }

    // Lets a hot patch call the superclass implementation of quit()
    public static Object ipc$super(BridgeThread thread, String methodSignature, Object... args) throws InstantReloadException {
        // Only one signature hash is accepted; any other signature throws InstantReloadException
        // with the unmatched string and its hash in the message.
        if (methodSignature.hashCode() != -1052580006) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/windmill/bridge/e"));
        }
        boolean quit = thread.super$quit();
        return new Boolean(quit);
    }

    private boolean super$quit() {
        return super.quit();
    }

}
