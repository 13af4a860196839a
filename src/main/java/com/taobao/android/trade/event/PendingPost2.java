/*
 * Carries one subscription, event and callback through a poster's queue, linked by next, and
 * recycles instances through a static pool instead of allocating one per post. obtain reuses the
 * most recently recycled instance when the pool is not empty, and otherwise allocates a new one.
 * recycle clears all fields and returns the instance to the pool, which is capped at 10000
 * entries. Both pool accesses lock on the pool list, so posters on different threads can share it.
 */
package com.taobao.android.trade.event;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

/**
 * event事件
 * 里面有个注意链表，退出到下一个
 *
 */
public final class PendingPost2 {
    public static transient volatile IpChange $ipChange;
    private final static List<PendingPost2> pool = new ArrayList<PendingPost2>();

    public Event event;
    public Subscription2 subscription;
    public Callback callback;

    public PendingPost2 next;

    private PendingPost2(Event event, Subscription2 subscription, Callback callback) {
        this.event = event;
        this.subscription = subscription;
        this.callback = callback;
    }

    public static PendingPost2 obtain(Subscription2 subscription, Event event, Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PendingPost2) ipChange.
                    ipc$dispatch("a.(Lcom/taobao/android/trade/event/p;Lcom/taobao/android/trade/event/Event;Lcom/taobao/android/trade/event/c;)Lcom/taobao/android/trade/event/m;", new Object[]{subscription, event, callback});
        }
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                // Removing the last element keeps the ArrayList removal constant time.
                PendingPost2 pendingPost = pool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.callback = callback;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost2(event, subscription, callback);
    }

    public static void recycle(PendingPost2 pendingPost) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/trade/event/m;)V", new Object[]{pendingPost});
            return;
        }
        // Fields are cleared before pooling so the pool holds no references to events,
        // subscriptions or callbacks.
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.callback = null;
        pendingPost.next = null;
        synchronized (pool) {
            // Don't let the pool grow indefinitely
            if (pool.size() < 10000) {
                pool.add(pendingPost);
            }
        }
    }

}
