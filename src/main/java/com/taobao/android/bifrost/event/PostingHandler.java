/*
 * Runs queued posts through EventBus.dispatch on the given Looper's thread. enqueue adds a pooled
 * node and sends a message only while handlerActive is false. handleMessage drains the queue until
 * it is empty or until maxMillis have passed, then posts itself again. handlerActive keeps a
 * single drain message outstanding.
 */
package com.taobao.android.bifrost.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public final class PostingHandler extends Handler {

	private final PendingQueue queue;
	private final int maxMillis;
	private final EventBus eventBus;

	private boolean handlerActive;

	public PostingHandler(final EventBus eventBus, final Looper looper, final int maxMillis) {
		super(looper);
		this.eventBus = eventBus;
		this.maxMillis = maxMillis;
		this.queue = new PendingQueue();
	}

	public void enqueue(final Subscription2 subscription, final Event2 event, final EventExceptionListener callback) {
		final PendingPost2 pendingPost = PendingPost2.obtain(subscription, event,callback);
		synchronized (this) {
			queue.enqueue(pendingPost);
			if (!handlerActive) {
				handlerActive = true;
				if (!sendMessage(obtainMessage())) {
					throw new RuntimeException("Could not send handler message");
				}
			}
		}
	}

	@Override
	public void handleMessage(final Message msg) {
		boolean rescheduled = false;
		try {
			final long started = SystemClock.uptimeMillis();
			while (true) {
				PendingPost2 pendingPost = queue.poll();
				if (pendingPost == null) {
					// Checking again under the lock closes a gap: enqueue may add a node after the
					// unlocked poll, see handlerActive still true and send no message, and that
					// node would otherwise wait.
					synchronized (this) {
						pendingPost = queue.poll();
						if (pendingPost == null) {
							handlerActive = false;
							return;
						}
					}
				}
				eventBus.dispatch(pendingPost);
				final long timeInMethod = SystemClock.uptimeMillis() - started;
				// 超过时间片后重新投递消息，让出Looper
				if (timeInMethod >= maxMillis) {
					if (!sendMessage(obtainMessage())) {
						throw new RuntimeException("Could not send handler message");
					}
					rescheduled = true;
					return;
				}
			}
		} finally {
			// If dispatch throws, the flag is cleared so the next enqueue can schedule a drain
			// again.
			handlerActive = rescheduled;
		}
	}
}
