/*
 * Binds a subscriber, held strongly or through a WeakReference, to a SubscriberMethod2 and an
 * index, with a volatile active flag that starts true. getSubscriber returns whichever reference
 * is in use, and returns null once a weakly held subscriber has been collected, so callers must
 * check for null. equals and hashCode identify a subscription by its subscriber and index.
 */
package com.taobao.android.trade.event;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

/**
 * event subscription 事件订阅
 * 事件订阅者subscriber
 * 支持 弱引用
 */
public final class Subscription2 {

    public static transient volatile IpChange $ipChange;
    private final int subscriberIndex;
    /**
     * 强引用的订阅者，使用弱引用时为 null
     */
    private final Subscriber2 subscriber;
    /**
     * At most one of subscriber and weakSubscriber is non-null, chosen by useWeak at construction.
     */
    private final WeakReference<Subscriber2> weakSubscriber;
    /**
     * Starts true; it is public and volatile, so a change made on one thread is seen by a poster
     * on another.
     */
    public volatile boolean active;
    private final SubscriberMethod2 subscriberMethod;

    public Subscription2(int subscriberIndex, Subscriber2 subscriber, SubscriberMethod2 subscriberMethod, boolean useWeak) {
        this.subscriberIndex = subscriberIndex;
        this.subscriberMethod = subscriberMethod;
        active = true;

        if (useWeak) {
            this.subscriber = null;
            weakSubscriber = new WeakReference<>(subscriber);
        }else {
            this.subscriber = subscriber;
            weakSubscriber = null;
        }


    }

    public Subscriber2 getSubscriber() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Subscriber2)ipChange.ipc$dispatch("a.()Lcom/taobao/android/trade/event/j;", new Object[]{this});
        }
        // 非弱引用
        Subscriber2 sub = this.subscriber != null ? subscriber : (this.weakSubscriber != null ?
                weakSubscriber.get() : null);
        return sub;
    }

    public SubscriberMethod2 getSubscriberMethod() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SubscriberMethod2)ipChange.ipc$dispatch("b.()Lcom/taobao/android/trade/event/g;", new Object[]{this});
        }
        return subscriberMethod;
    }

    @Override
    public boolean equals(Object other) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, other});
        }
        // Two weak subscriptions whose referents have both been collected each return null from
        // getSubscriber, so they compare equal when their indexes match.
        if (other instanceof Subscription2) {
            Subscription2 otherSubscription = (Subscription2) other;
            // Equal when both hold the same subscriber, held the same way, under the same index.
            return subscriber == otherSubscription.subscriber
                    && getSubscriber() == otherSubscription.getSubscriber()
                    && subscriberIndex == otherSubscription.subscriberIndex;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // Strong subscriptions hash by subscriber and weak ones by index. Equal subscriptions
        // share the field values used here, so the hash agrees with equals.
        return subscriber != null ? subscriber.hashCode() : subscriberIndex;
    }
}
