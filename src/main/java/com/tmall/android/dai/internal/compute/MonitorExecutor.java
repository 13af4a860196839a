/*
 * Runs tasks on one dedicated HandlerThread named walle_monitor. postDelayed sends one-shot work
 * to it. scheduleRepeating wraps a task so that it runs at once and then reposts itself after each
 * run. Because every task shares the same thread, a slow task delays all the others.
 */
package com.tmall.android.dai.internal.compute;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

public class MonitorExecutor {

    private HashMap<Integer, Runnable> pendingTasks = new HashMap<>();

    private HandlerThread monitorThread;

    private Handler handler;

    public MonitorExecutor() {
        monitorThread = new HandlerThread("walle_monitor", 1);
        monitorThread.start();

        handler = new Handler(monitorThread.getLooper());
    }

    /**
     * Schedule a repeating task which runs at once and then again after each delay
     */
    public void scheduleRepeating(Runnable task, int delayMillis) {
        RepeatingTask repeatingTask = new RepeatingTask(task, delayMillis);
        // Keyed by the wrapped task's hashCode, so scheduling the same task twice replaces the
        // entry.
        pendingTasks.put(task.hashCode(), repeatingTask);

        postDelayed(repeatingTask, 0);
    }

    /**
     * Schedule a one-shot task with delays
     */
    public void postDelayed(Runnable task, int delayMillis) {
        handler.postDelayed(task, delayMillis);
    }


    class RepeatingTask implements Runnable {

        private final Runnable task;

        private final int delayMillis;

        RepeatingTask(Runnable task, int delayMillis) {
            this.task = task;
            this.delayMillis = delayMillis;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // The task is reposted even when it threw, so one failure does not stop the cycle. The
            // delay counts from the end of each run, so a 200 ms task with a 1000 ms delay starts
            // about every 1200 ms.
            MonitorExecutor.this.postDelayed(this, delayMillis);
        }

    }
}
