/*
 * Delivers posted events on one executor task at a time, draining a shared queue until it stays
 * empty. The running flag is changed under the lock on this, so post submits the runnable only
 * when no drain is active, and a single worker delivers the posts in queue order. run loops over
 * timed polls and clears running only after a locked recheck finds the queue empty.
 */
package com.taobao.android.trade.event;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Posts events in background. when the thread completes, it will check the
 * queue again.
 */
public final class BackgroundPoster2 implements Runnable {

    public static transient volatile IpChange $ipChange;

    private final PendingPostQueue queue;
    private final EventBus bus;

    private volatile boolean running;

    public BackgroundPoster2(EventBus bus) {
        this.bus = bus;
        queue = new PendingPostQueue();
    }

    public void post(Subscription2 subscription, Event event, Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/trade/event/p;Lcom/taobao/android/trade/event/Event;Lcom/taobao/android/trade/event/c;)V",new Object[]{this, subscription, event, callback});
            return;
        }
        PendingPost2 pendingPost = PendingPost2.obtain(subscription, event, callback);
        // Enqueue and the running check share a lock with the final recheck in run, so a post
        // cannot arrive after the worker has decided to stop without a new task being submitted.
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!running) {
                running = true;
                bus.getExecutor().execute(this);
            }
        }
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V",new Object[]{this});
            return;
        }
        boolean stopped = false;
        try {
            try {
                while (true) {
                    PendingPost2 pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                running = false;
                                stopped = true;
                                return;
                            }
                        }
                    }
                    bus.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                String threadName = Thread.currentThread().getName() + " was " + "interruppted";
            }
        } finally {
            // On interruption, or on an exception from a subscriber, the loop exits without the
            // empty recheck, so running is cleared here to let the next post start a new worker.
            if (!stopped) {
                running = false;
            }
        }
    }

}
