/*
 * A Runnable that quits a HandlerThread's looper. ThreadUtils2.quitSafely posts it to that
 * thread's own queue, so messages already queued run first.
 */
package app.media;

import android.os.HandlerThread;

public class QuitThreadRunnable implements Runnable {
    private final HandlerThread thread;

    public QuitThreadRunnable(HandlerThread thread){
        this.thread = thread;
    }

    @Override
    public void run(){
        ThreadUtils2.quitThread(this.thread);
    }
}
