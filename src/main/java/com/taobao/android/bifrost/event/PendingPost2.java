/*
 * Pooled queue node that pairs an event with its target subscription and an exception callback.
 * obtain takes the most recently recycled node from a shared pool under its lock, or allocates a
 * new node when the pool is empty. recycle clears every field and returns the node to the pool,
 * which is capped at 10000 entries.
 */
package com.taobao.android.bifrost.event;

import java.util.ArrayList;
import java.util.List;

public final class PendingPost2 {

	private final static List<PendingPost2> pool = new ArrayList<PendingPost2>();

	public Event2 event;
	public Subscription2 subscription;
	public PendingPost2 next;
	public EventExceptionListener callback;

	private PendingPost2(final Event2 event, final Subscription2 subscription, final EventExceptionListener callback) {
		this.event = event;
		this.subscription = subscription;
		this.callback = callback;
	}

	public static PendingPost2 obtain(final Subscription2 subscription, final Event2 event, final EventExceptionListener callback) {
		synchronized (pool) {
			int size = pool.size();
			if (size > 0) {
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

	public static void recycle(final PendingPost2 pendingPost) {
		// Clearing the references stops pooled nodes from keeping events, subscribers and
		// callbacks reachable.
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
