/*
 * Binds a subscriber to a priority and an optional EventFilter, holding the subscriber strongly,
 * or through a WeakReference when weak is true. getSubscriber returns the held subscriber, or null
 * once a weakly held one has been garbage collected. The volatile active flag starts as true, and
 * equals ignores it.
 */
package com.taobao.android.bifrost.event;

import java.lang.ref.WeakReference;

public final class Subscription2 {

	private final WeakReference<Subscriber2> weakSubscriber;
	private final Subscriber2 strongSubscriber;

	private final int priority;
	private final EventFilter filter;

	public volatile boolean active;

	public Subscription2(final int priority, final Subscriber2 subscriber, final EventFilter filter, final boolean weak) {
		super();
		this.priority = priority;
		this.filter = filter;
		this.active = true; 
		if (weak) {
			this.strongSubscriber = null;
			this.weakSubscriber = new WeakReference<Subscriber2>(subscriber);
		} else {
			this.strongSubscriber = subscriber;
			this.weakSubscriber = null;
		}
	}

	public Subscriber2 getSubscriber() {
		Subscriber2 subscriber = strongSubscriber;
		if (subscriber == null && weakSubscriber != null) {
			subscriber = weakSubscriber.get();
		}
		return subscriber;
	}

	public EventFilter getFilter() {
		return filter;
	}

	@Override
	public boolean equals(final Object other) {
		if (other instanceof Subscription2) {
			final Subscription2 otherSubscription = (Subscription2)other;
			// Only the subscriber, its mode and priority count; filter and active are ignored.
			return strongSubscriber == otherSubscription.strongSubscriber &&
					getSubscriber() == otherSubscription.getSubscriber() &&
					priority == otherSubscription.priority;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Weak subscriptions hash by priority alone because their referent can be collected. Equal
		// objects still hash alike, since equality requires the same strongSubscriber and the same
		// priority.
		return strongSubscriber != null ? strongSubscriber.hashCode() : priority;
	}
}
