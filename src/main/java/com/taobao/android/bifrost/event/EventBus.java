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

    /** Each id's subscribers: EventSubscriber or Subscriber2, the two forms callers register. */
    private final Map<Integer, List<Object>> subscribers = new ConcurrentHashMap<>();

    public EventBus() {
        this(defaultMode);
    }

    public EventBus(BusMode mode) {
        this.mode = mode;
    }

    public void register(int eventId, EventSubscriber<? extends EventMessage> subscriber) {
        add(eventId, subscriber);
    }

    public void register(int eventId, Subscriber2<? extends Event2> subscriber) {
        add(eventId, subscriber);
    }

    /** Drops every subscriber of that id. */
    public void unregister(int eventId) {
        subscribers.remove(eventId);
    }

    private void add(int eventId, Object subscriber) {
        List<Object> list = subscribers.get(eventId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subscribers.put(eventId, list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public void post(final Event2 event) {
        Log.d("EventBus", mode + " post " + event);
        List<Object> list = subscribers.get(event.getEventId());
        if (list == null) {
            return;
        }
        for (final Object subscriber : list) {
            ThreadMode threadMode = subscriber instanceof EventSubscriber
                    ? ((EventSubscriber) subscriber).getThreadMode() : ((Subscriber2) subscriber).getThreadMode();
            if (threadMode == ThreadMode.MainThread && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(subscriber, event);
                    }
                });
            } else {
                deliver(subscriber, event);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Object subscriber, Event2 event) {
        if (subscriber instanceof EventSubscriber) {
            ((EventSubscriber) subscriber).handle(event);
        } else {
            ((Subscriber2) subscriber).handle(event);
        }
    }
}
