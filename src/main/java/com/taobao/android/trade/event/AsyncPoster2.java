/*
 * Delivers each posted event on the bus executor: post wraps subscription, event and callback in a
 * pooled PendingPost2, queues it and submits this runnable once per post, and each run removes one
 * post and passes it to the bus. When $ipChange is set, it receives each call and its arguments in
 * place of the method body.
 */
package com.taobao.android.trade.event;

import com.android.alibaba.ip.runtime.IpChange;

public class AsyncPoster2 implements Runnable{

    public static transient volatile IpChange $ipChange;

    private final EventBus bus;
    private final PendingPostQueue queue;

    public AsyncPoster2(EventBus bus) {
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
        queue.enqueue(pendingPost);
        bus.getExecutor().execute(this);
    }

    // 直接切线程执行
    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V",new Object[]{this});
            return;
        }
        // There is one run per post, so a post is queued here. A run takes the head of the queue,
        // which need not be its own post when tasks run in parallel.
        PendingPost2 pendingPost = queue.poll();
        if (pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        bus.invokeSubscriber(pendingPost);
    }
}
