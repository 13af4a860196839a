/*
 * Holds one replaceable inner subscription and an unsubscribed flag together in an immutable
 * State, swapped by compare-and-set retry loops. set replaces the inner subscription without
 * unsubscribing the one it replaces. After unsubscribe has flipped the flag, set unsubscribes each
 * incoming subscription at once instead of storing it. unsubscribe flips the flag once and
 * unsubscribes whichever subscription was current at that moment.
 */
package com.taobao.message.datasdk.kit.chain.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscription that can be checked for status such as in a loop inside an Observable to exit the loop if unsubscribed.
 * <p>
 * Also is a Subscription that allows changing an underlying subscription as well as unsubscribing the next.
 */
public final class MultipleAssignmentSubscription implements Subscription {

    public MultipleAssignmentSubscription() {
    }

    @Override
    public boolean isUnsubscribed() {
        return state.get().isUnsubscribed;
    }

    @Override
    public void unsubscribe() {
        AtomicReference<State> localState = state;
        for (;;) {
            State oldState = localState.get();
            // A repeated unsubscribe returns here, so the inner subscription is unsubscribed at
            // most once.
            if (oldState.isUnsubscribed) {
                return;
            }
            State newState = oldState.unsubscribe();
            if (localState.compareAndSet(oldState, newState)) {
                // Only the thread whose compare-and-set wins reaches this call; a losing thread
                // rereads the state and then returns at the check above.
                newState.subscription.unsubscribe();
                break;
            }
        }
    }

    public void set(Subscription s) {
        if (s == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        AtomicReference<State> localState = state;
        for (;;) {
            State oldState = localState.get();
            if (oldState.isUnsubscribed) {
                s.unsubscribe();
                return;
            }
            // The replaced subscription is dropped without being unsubscribed.
            State newState = oldState.set(s);
            if (localState.compareAndSet(oldState, newState)) {
                break;
            }
        }
    }

    public Subscription get() {
        return state.get().subscription;
    }

    /**
     * Starts not unsubscribed, holding Subscriptions.empty() as the inner subscription.
     */
    public final AtomicReference<State> state = new AtomicReference<>(new State(false, Subscriptions.empty()));

    /**
     * Keeping the flag and the subscription in one object lets a single compare-and-set update
     * both together.
     */
    public static final class State {
        public final boolean isUnsubscribed;
        public final Subscription subscription;

        public State(boolean u, Subscription s) {
            this.isUnsubscribed = u;
            this.subscription = s;
        }

        public State unsubscribe() {
            return new State(true, subscription);
        }

        public State set(Subscription next) {
            return new State(isUnsubscribed, next);
        }
    }

}
