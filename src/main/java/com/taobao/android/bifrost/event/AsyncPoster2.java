/*
 * Runs each event delivery as a separate task on the bus executor. Each post wraps the
 * subscription, event and listener into a pending post, queues it and submits this runnable once.
 * Each run polls one queued post and hands it to the bus to invoke.
 */
package com.taobao.android.bifrost.event;

/**AsyncPoster2<br/> 异步发布器2, 每次执行1次事件
 */
public class AsyncPoster2 implements Runnable {

    private final PendingQueue queue;

    private final EventBus executorProvider;

    /**执行异步发送Event
     * @param executorProvider 提供线程池
     */
    public AsyncPoster2(EventBus executorProvider){
        this.executorProvider = executorProvider;
        queue = new PendingQueue();

    }

    public void post(Subscription2 subscription, Event2 event, EventExceptionListener listener){
        PendingPost2 pendingPost = PendingPost2.obtain(subscription, event, listener);
        queue.enqueue(pendingPost);
        // One submission per post, so the number of runs matches the number of queued posts.
        executorProvider.getExecutor().execute(this);
    }

    @Override
    public void run() {
        PendingPost2 pendingPost = queue.poll();
        if(pendingPost == null){
            // A run that finds nothing queued fails instead of returning quietly.
            throw new IllegalStateException("No pending post available");
        }
        executorProvider.invokeSubscriber(pendingPost);
    }
}
