package com.taobao.message.datasdk.kit.chain.core;

import java.util.ArrayList;
import java.util.List;

/**
 * An Observer that is also its own Subscription: Observable.subscribe hands it the items and
 * returns it, and unsubscribing it also unsubscribes the resources added to it.
 */
public abstract class Subscriber<T> implements Observer<T>, Subscription {

    private final List<Subscription> subscriptions = new ArrayList<Subscription>();
    private volatile boolean unsubscribed;

    /** Called by subscribe before the Observable starts emitting. */
    public void onStart() {
    }

    /** Ties s to this subscriber: it is unsubscribed with it (at once if that already happened). */
    public final void add(Subscription s) {
        boolean now;
        synchronized (this) {
            now = unsubscribed;
            if (!now) {
                subscriptions.add(s);
            }
        }
        if (now) {
            s.unsubscribe();
        }
    }

    @Override
    public final void unsubscribe() {
        List<Subscription> toStop;
        synchronized (this) {
            if (unsubscribed) {
                return;
            }
            unsubscribed = true;
            toStop = new ArrayList<Subscription>(subscriptions);
            subscriptions.clear();
        }
        for (Subscription s : toStop) {
            s.unsubscribe();
        }
    }

    @Override
    public final boolean isUnsubscribed() {
        return unsubscribed;
    }
}
