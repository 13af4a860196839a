/*
 * A task that calls quit() on a HandlerThread. ThreadCompat.quitSafely posts it to that thread's
 * own looper below API 18.
 */
package app.core;

import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.IpChange;

public final class HandlerThreadQuitter implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final HandlerThread thread;

    public HandlerThreadQuitter(HandlerThread handlerThread) {
        this.thread = handlerThread;
    }

    @Override
    public void run() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            ThreadCompat.quit(this.thread);
        }
    }
}
