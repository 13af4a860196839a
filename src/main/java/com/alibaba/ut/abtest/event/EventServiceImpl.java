/*
 * Delivers posted events asynchronously to listeners registered per event type. post adds the
 * event to a static queue shared by all instances. If no dispatch task is running, it starts one
 * on AsyncExecutor that drains the queue and calls notifyListeners for each event. Registration
 * and notification hold the instance lock, so they do not interleave across threads.
 */
package com.alibaba.ut.abtest.event;

import com.alibaba.ut.abtest.internal.util.AsyncExecutor;
import com.alibaba.ut.abtest.internal.util.d;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 事件服务
 */
public class EventServiceImpl implements EventService {

	private static ConcurrentLinkedQueue<Event2> pendingEvents = new ConcurrentLinkedQueue<Event2>();

	/**
	 * True while a dispatch task owns the queue; post sets it through compareAndSet and the task
	 * clears it.
	 */
	private static AtomicBoolean dispatching = new AtomicBoolean(false);

	private Map<EventType, Set<EventListener2>> listeners = new HashMap<EventType, Set<EventListener2>>();

	@Override
	public void register(EventType eventType, EventListener2 listener) {
		if (eventType == null || listener == null) {
			return;
		}

		synchronized (this) {
			Set<EventListener2> listenerSet = listeners.get(eventType);
			if (listenerSet == null) {
				listenerSet = new HashSet<EventListener2>();
				listeners.put(eventType, listenerSet);
			}

			listenerSet.add(listener);
		}
	}

	@Override
	public void post(final Event2 event) {
		if (event == null) {
			return;
		}

		pendingEvents.offer(event);
		// 同一时间只启动一个分发任务
		if (dispatching.compareAndSet(false, true)) {
			AsyncExecutor.execute(new Runnable() {
				@Override
				public void run() {
					do {
						try {
							while (!pendingEvents.isEmpty()) {
								Event2 pendingEvent = pendingEvents.poll();
								if (pendingEvent == null) {
									continue;
								}

								notifyListeners(pendingEvent);
							}
						} catch (Throwable t) {
							d.c("EventServiceImpl", t.getMessage(), t);
						}

						// Clearing the flag and then rechecking the queue covers a post that
						// enqueued after the drain but still saw the flag set; the loop reclaims
						// the flag and drains that event.
						dispatching.set(false);
					} while (!pendingEvents.isEmpty() && dispatching.compareAndSet(false, true));
				}
			});
		}
	}

	/**
	 * 通知订阅了事件的监听者
	 */
	private synchronized void notifyListeners(Event2 event) {
		Set<EventListener2> listenerSet = listeners.get(event.getType());
		if (listenerSet != null) {
			for (EventListener2 listener : listenerSet) {
				// A failing listener is logged and skipped, so later listeners still get the
				// event.
				try {
					listener.onEvent(event);
				} catch (Throwable t) {
					d.c("EventServiceImpl", t.getMessage(), t);
				}
			}
		}
	}

}
