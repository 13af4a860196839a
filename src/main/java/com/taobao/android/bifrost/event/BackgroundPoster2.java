/*
 * Delivers events one after another, with at most one draining task at a time. A post queues its
 * pending post and submits this runnable only when no run is active. The run keeps polling and
 * invoking subscribers in queue order, and exits once the queue stays empty.
 */
package com.taobao.android.bifrost.event;

/**BackgroundPoster2<br/> 后台线程发布器，顺序执行
 */
public final class BackgroundPoster2 implements Runnable {


    private final PendingQueue queue;

    private final EventBus executorProvider;

    /**
     * Set under the lock on this in post, and cleared under that lock at the final empty check, so
     * every post is either seen by the running loop or starts a new run.
     */
    private volatile boolean executing;

    public BackgroundPoster2(EventBus executorProvider) {
        this.executorProvider = executorProvider;
        queue = new PendingQueue();
    }

    public void post(Subscription2 subscription, Event2 event,EventExceptionListener listener){
        PendingPost2 pendingPost = PendingPost2.obtain(subscription, event, listener);
        synchronized (this){
            queue.enqueue(pendingPost);
            if (!executing){
                executing = true;
                executorProvider.getExecutor().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try{
            try {
                while(true){
                    // The timed wait lets posts that arrive shortly afterwards reuse this run
                    // instead of scheduling another.
                    PendingPost2 pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                executing = false;
                                return;
                            }
                        }
                    }
                    executorProvider.invokeSubscriber(pendingPost);
                }
            }catch (InterruptedException e){
                String msg = Thread.currentThread().getName() + " was interruppted";
            }
        }finally {
            // Also clears the flag after an interruption, so a later post can start a fresh run.
            executing = false;
        }

    }


}
