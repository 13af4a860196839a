package com.taobao.android.bifrost.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named event bus of EventBusRegistry: takes the events posted to it, in its mode, and hands
 * each to the subscribers registered for its id, on the thread each subscriber asks for.
 */
public class EventBus {
    public static BusMode defaultMode = BusMode.POSTING;

    private final BusMode mode;

    private final Map<Integer, List<EventSubscriber>> subscribers = new ConcurrentHashMap<>();

    public EventBus() {
        this(defaultMode);
    }

    public EventBus(BusMode mode) {
        this.mode = mode;
    }

    public void register(int eventId, EventSubscriber<? extends EventMessage> subscriber) {
        List<EventSubscriber> list = subscribers.get(eventId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subscribers.put(eventId, list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(final Event2 event) {
        Log.d("EventBus", mode + " post " + event);
        List<EventSubscriber> list = subscribers.get(event.getEventId());
        if (list == null) {
            return;
        }
        for (final EventSubscriber subscriber : list) {
            if (subscriber.getThreadMode() == ThreadMode.MainThread && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        subscriber.handle(event);
                    }
                });
            } else {
                subscriber.handle(event);
            }
        }
    }
}
