/*
 * Lazily created process-wide singleton with two targets for delayed posting: the main looper and
 * a single background HandlerThread started in the constructor, which this class never quits.
 * Runnables posted to the background run one after another on that one thread, so a slow task
 * delays the ones behind it.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

public class HandlerManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile HandlerManager instance;

    private Handler mainHandler;
    private Handler workerHandler;

    public static HandlerManager getInstance() {
        if (instance == null) {
            synchronized (HandlerManager.class) {
                if (instance == null) {
                    instance = new HandlerManager();
                }
            }
        }
        return instance;
    }

    private HandlerManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        // 初始化工作线程
        HandlerThread handlerThread = new HandlerThread(
                "HandlerManager-HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper, which returns null for a thread that has
        // not started.
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
    }

    public void postToMainThread(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void postToBackground(Runnable runnable, long delayMillis) {
        workerHandler.postDelayed(runnable, delayMillis);
    }

}
