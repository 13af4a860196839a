/*
 * Binds a subscriber object to one SubscriberMethod, with an optional Bundle of context and a
 * volatile active flag that starts true. Equality and hashing depend only on the subscriber and
 * the method, so contextParam and active never affect set or map lookups.
 */
package com.taobao.message.container.common.action.support;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

public final class Subscription {
    public static transient volatile IpChange $ipChange;

    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    public Bundle contextParam;
    public volatile boolean active;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }
    public Subscription(Object subscriber, SubscriberMethod subscriberMethod, Bundle data) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        this.contextParam = data;
        active = true;
    }

    @Override
    public boolean equals(Object other) {
        // When $ipChange is set, the call goes to its ipc$dispatch with this method's descriptor
        // and arguments, and the body below is skipped.
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{ this, other });
        } else if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            // The subscriber is compared by reference, and SubscriberMethod declares no equals of
            // its own, so the method is compared by reference as well.
            return subscriber == otherSubscription.subscriber
                    && subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("hashCode.()I", new Object[]{ this })).intValue();
        }
        // This stays consistent with equals, because identical subscriber and method references
        // always give the same sum of hash codes.
        return subscriber.hashCode() + subscriberMethod.methodString.hashCode();
    }
}
