package com.taobao.android.bifrost.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A named event bus of EventBusRegistry: takes the events posted to it, in its mode, and hands
 * each to the subscribers registered for its id, on the thread each subscriber asks for: a
 * Subscriber2 through the bus's posters (PostingHandler to the main thread, BackgroundPoster2 one
 * after another off it, AsyncPoster2 each on its own pooled thread).
 */
public class EventBus {
    public static BusMode defaultMode = BusMode.POSTING;

    private final BusMode mode;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Each id's subscribers: an EventSubscriber, or a Subscriber2 held in its Subscription2, the
     * two forms callers register.
     */
    private final Map<Integer, List<Object>> subscribers = new ConcurrentHashMap<>();
    private final PostingHandler mainPoster;
    private final BackgroundPoster2 backgroundPoster;
    private final AsyncPoster2 asyncPoster;

    public EventBus() {
        this(defaultMode);
    }

    public EventBus(BusMode mode) {
        this.mode = mode;
        mainPoster = new PostingHandler(this, Looper.getMainLooper(), 10);
        backgroundPoster = new BackgroundPoster2(this);
        asyncPoster = new AsyncPoster2(this);
    }

    public ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public void register(int eventId, EventSubscriber<? extends EventMessage> subscriber) {
        add(eventId, subscriber);
    }

    public void register(int eventId, Subscriber2<? extends Event2> subscriber) {
        // add skips an equal Subscription2: same strong subscriber and priority.
        add(eventId, new Subscription2(0, subscriber, null, false));
    }

    /** Drops every subscriber of that id; its posts still queued are not delivered. */
    public void unregister(int eventId) {
        List<Object> list = subscribers.remove(eventId);
        if (list != null) {
            for (Object entry : list) {
                if (entry instanceof Subscription2) {
                    ((Subscription2) entry).active = false;
                }
            }
        }
    }

    /** Drops that one subscriber of that id; its posts still queued are not delivered. */
    public void unregister(int eventId, Subscriber2<? extends Event2> subscriber) {
        List<Object> list = subscribers.get(eventId);
        if (list != null) {
            for (Object entry : list) {
                if (entry instanceof Subscription2 && ((Subscription2) entry).getSubscriber() == subscriber) {
                    ((Subscription2) entry).active = false;
                    list.remove(entry);
                }
            }
        }
    }

    private synchronized void add(int eventId, Object subscriber) {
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
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Object subscriber : list) {
            if (subscriber instanceof Subscription2) {
                post((Subscription2) subscriber, event, onMain);
                continue;
            }
            ThreadMode threadMode = ((EventSubscriber) subscriber).getThreadMode();
            if (threadMode == ThreadMode.MainThread && !onMain) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        List<Object> current = subscribers.get(event.getEventId());
                        if (current != null && current.contains(subscriber)) {
                            deliver(subscriber, event);
                        }
                    }
                });
            } else {
                deliver(subscriber, event);
            }
        }
    }

    /** Posts an event that carries only its id. */
    public void postEvent(int eventId) {
        post(new IdentifiedEvent(eventId));
    }

    private void post(Subscription2 subscription, Event2 event, boolean onMain) {
        Subscriber2 subscriber = subscription.getSubscriber();
        ThreadMode threadMode = subscriber == null ? null : subscriber.getThreadMode();
        if (threadMode == ThreadMode.MainThread && !onMain) {
            mainPoster.enqueue(subscription, event, null);
        } else if (threadMode == ThreadMode.BackgroundThread && onMain) {
            backgroundPoster.post(subscription, event, null);
        } else if (threadMode == ThreadMode.AsyncThread) {
            asyncPoster.post(subscription, event, null);
        } else {
            deliver(subscription, event, null);
        }
    }

    /** Delivers a post the main-thread poster took from its queue. */
    void dispatch(PendingPost2 pendingPost) {
        invokeSubscriber(pendingPost);
    }

    /** Delivers a queued post, unless its subscription was unregistered while it waited. */
    void invokeSubscriber(PendingPost2 pendingPost) {
        Subscription2 subscription = pendingPost.subscription;
        Event2 event = pendingPost.event;
        EventExceptionListener callback = pendingPost.callback;
        PendingPost2.recycle(pendingPost);
        if (subscription.active) {
            deliver(subscription, event, callback);
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Subscription2 subscription, Event2 event, EventExceptionListener callback) {
        Subscriber2 subscriber = subscription.getSubscriber();
        if (subscriber == null) {
            return;
        }
        try {
            subscriber.handle(event);
        } catch (RuntimeException e) {
            if (callback == null) {
                throw e;
            }
            callback.onEventException(subscriber);
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Object subscriber, Event2 event) {
        ((EventSubscriber) subscriber).handle(event);
    }
}
