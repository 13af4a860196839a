package com.taobao.android.trade.event;

import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands each posted event to the subscribers registered for its id, each on the thread its
 * getThreadMode() names (the bus's own mode when that is null), and tells the post's callback what
 * each returned.
 */
public class EventBus {
    public static final ThreadMode defaultThreadMode = ThreadMode.MainThread;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final ThreadMode threadMode;
    private final Map<Integer, List<Subscription2>> subscriptionsById = new ConcurrentHashMap<>();
    private final HandlerPoster2 mainPoster;
    private final BackgroundPoster2 backgroundPoster;
    private final AsyncPoster2 asyncPoster;

    public EventBus(ThreadMode threadMode) {
        this.threadMode = threadMode != null ? threadMode : defaultThreadMode;
        mainPoster = new HandlerPoster2(this, Looper.getMainLooper(), 10);
        backgroundPoster = new BackgroundPoster2(this);
        asyncPoster = new AsyncPoster2(this);
    }

    public ExecutorService getExecutor() {
        return EXECUTOR;
    }

    /** Registers subscriber for eventId; registering the same subscriber twice for an id keeps one. */
    public synchronized void register(int eventId, Subscriber2 subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Subscription2> subscriptions = subscriptionsById.get(eventId);
        if (subscriptions == null) {
            subscriptions = new CopyOnWriteArrayList<>();
            subscriptionsById.put(eventId, subscriptions);
        }
        for (Subscription2 subscription : subscriptions) {
            if (subscription.getSubscriber() == subscriber) {
                return;
            }
        }
        ThreadMode mode = subscriber.getThreadMode() != null ? subscriber.getThreadMode() : threadMode;
        subscriptions.add(new Subscription2(eventId, subscriber, new SubscriberMethod2(eventId, mode), false));
    }

    public void unregister(int eventId) {
        List<Subscription2> subscriptions = subscriptionsById.remove(eventId);
        if (subscriptions != null) {
            for (Subscription2 subscription : subscriptions) {
                subscription.active = false;
            }
        }
    }

    public void unregister(int eventId, Subscriber2 subscriber) {
        List<Subscription2> subscriptions = subscriptionsById.get(eventId);
        if (subscriptions == null) {
            return;
        }
        for (Subscription2 subscription : subscriptions) {
            if (subscription.getSubscriber() == subscriber) {
                subscription.active = false;
                subscriptions.remove(subscription);
            }
        }
    }

    public void unregisterAll() {
        for (Integer eventId : subscriptionsById.keySet()) {
            unregister(eventId);
        }
    }

    public void post(Event event) {
        post(event, null);
    }

    public void post(Event event, Callback callback) {
        if (event == null) {
            return;
        }
        List<Subscription2> subscriptions = subscriptionsById.get(event.getEventId());
        if (subscriptions == null) {
            return;
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Subscription2 subscription : subscriptions) {
            switch (subscription.getSubscriberMethod().threadMode) {
                case MainThread:
                    if (onMain) {
                        invokeSubscriber(subscription, event, callback);
                    } else {
                        mainPoster.post(subscription, event, callback);
                    }
                    break;
                case BackgroundThread:
                    if (onMain) {
                        backgroundPoster.post(subscription, event, callback);
                    } else {
                        invokeSubscriber(subscription, event, callback);
                    }
                    break;
                case AsyncThread:
                    asyncPoster.post(subscription, event, callback);
                    break;
                default:
                    invokeSubscriber(subscription, event, callback);
                    break;
            }
        }
    }

    /** Delivers a queued post, unless its subscription was unregistered while it waited. */
    void invokeSubscriber(PendingPost2 pendingPost) {
        Event event = pendingPost.event;
        Subscription2 subscription = pendingPost.subscription;
        Callback callback = pendingPost.callback;
        PendingPost2.recycle(pendingPost);
        if (subscription.active) {
            invokeSubscriber(subscription, event, callback);
        }
    }

    @SuppressWarnings("unchecked")
    private void invokeSubscriber(Subscription2 subscription, Event event, Callback callback) {
        Subscriber2 subscriber = subscription.getSubscriber();
        if (subscriber == null) {
            return;
        }
        EventResult result;
        try {
            result = subscriber.handleEvent(event);
        } catch (RuntimeException e) {
            if (callback == null) {
                throw e;
            }
            callback.onEventException(subscriber);
            return;
        }
        if (callback != null) {
            callback.onEventComplete(result, subscriber);
        }
    }
}
