/*
 * Drains queued posts on a Looper's thread in time slices: enqueue wraps each post in a
 * PendingPost2 and sends a message only when none is outstanding, and handleMessage dispatches
 * posts to the EventBus until the queue empties or timeSlice milliseconds pass, then sends itself
 * another message so the looper can serve other work. The scheduled flag, guarded by this, is the
 * state both sides share.
 */
package com.taobao.android.bifrost.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public final class EventQueueHandler extends Handler {

    private final EventBus bus;
    private final int timeSlice;

    private final PendingQueue queue;

    private boolean scheduled;// is the handler scheduled

    public EventQueueHandler(EventBus bus, Looper looper, int timeSlice) {
        super(looper);

        this.bus = bus;
        this.timeSlice = timeSlice;

        this.queue = new PendingQueue();
    }

    public void enqueue(Subscription2 subscription, Event2 event, EventExceptionListener target) {
        PendingPost2 pending = PendingPost2.obtain(subscription, event,target);


        synchronized (this) {
            queue.enqueue(pending);

            // Only the first enqueue after a drain finished sends a message; later ones rely on
            // the running drain.
            if (!this.scheduled) {
                this.scheduled = true;

                if (!sendMessage(obtainMessage())) {
                    throw new RuntimeException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // stays scheduled only if another message was sent for the remaining events
        boolean rescheduled = false;
        try {
            // the start time
            long timeStart = SystemClock.uptimeMillis();

            PendingPost2 pending = null;

            while (true) {

                pending = queue.poll();

                if (pending == null) {
                    // Polling again under the lock closes the race where enqueue adds a post after
                    // the unlocked poll returned null while scheduled still reads true.
                    synchronized (this) {
                        // recheck
                        pending = queue.poll();
                        if (pending == null) {
                            this.scheduled = false;
                            return;// leave the loop
                        }
                    }
                }

                // handle the pending event
                bus.dispatch(pending);

                long timeNow = SystemClock.uptimeMillis();
                // For example, with timeSlice 16, a drain begun at 100 ms yields once a dispatch
                // ends at or after 116.
                if (timeNow - timeStart >= timeSlice) {

                    // time's up
                    if (!sendMessage(obtainMessage())) {
                        throw new RuntimeException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;// leave
                }
            }
        } finally {
            this.scheduled = rescheduled;
        }
    }
}
