// Stand-in for com.taobao.message.datasdk.kit.chain.core.operator.OperatorMerge, a class that the first commit uses and holds in no file of its package, written from its callers: Flattens a stream of Observables: subscribes to each inner Observable as it arrives and hands their items on, one at a time; completes when the outer stream and every inner one have completed.
package com.taobao.message.datasdk.kit.chain.core.operator;

import com.taobao.message.datasdk.kit.chain.core.Observable;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;

/**
 * Flattens a stream of Observables: subscribes to each inner Observable as it arrives and hands
 * their items on, one at a time; completes when the outer stream and every inner one have
 * completed. Without delayErrors the first error ends the stream at once; with it, the first error
 * is handed on once everything else has ended.
 */
public final class OperatorMerge<T> implements Observable.Operator<T, Observable<? extends T>> {

    final boolean delayErrors;

    OperatorMerge(boolean delayErrors) {
        this.delayErrors = delayErrors;
    }

    public static <T> OperatorMerge<T> instance(boolean delayErrors) {
        return new OperatorMerge<T>(delayErrors);
    }

    @Override
    public Subscriber<Observable<? extends T>> call(final Subscriber<? super T> child) {
        final MergeSubscriber<T> parent = new MergeSubscriber<T>(child, delayErrors);
        child.add(parent);
        return parent;
    }

    static final class MergeSubscriber<T> extends Subscriber<Observable<? extends T>> {
        final Subscriber<? super T> child;
        final boolean delayErrors;
        /** The outer stream counts as one active source until it completes. */
        int active = 1;
        boolean terminated;
        Throwable error;

        MergeSubscriber(Subscriber<? super T> child, boolean delayErrors) {
            this.child = child;
            this.delayErrors = delayErrors;
        }

        @Override
        public void onNext(Observable<? extends T> inner) {
            if (inner == null) {
                return;
            }
            synchronized (this) {
                if (terminated) {
                    return;
                }
                active++;
            }
            Subscriber<T> innerSubscriber = new Subscriber<T>() {
                @Override
                public void onNext(T t) {
                    emit(t);
                }

                @Override
                public void onError(Throwable e) {
                    fail(e);
                }

                @Override
                public void onCompleted() {
                    sourceDone();
                }
            };
            add(innerSubscriber);
            inner.unsafeSubscribe(innerSubscriber);
        }

        @Override
        public void onError(Throwable e) {
            fail(e);
        }

        @Override
        public void onCompleted() {
            sourceDone();
        }

        synchronized void emit(T t) {
            if (!terminated) {
                child.onNext(t);
            }
        }

        synchronized void fail(Throwable e) {
            if (terminated) {
                return;
            }
            if (delayErrors) {
                if (error == null) {
                    error = e;
                }
                sourceDone();
                return;
            }
            terminated = true;
            unsubscribe();
            child.onError(e);
        }

        synchronized void sourceDone() {
            if (terminated) {
                return;
            }
            if (--active == 0) {
                terminated = true;
                if (error != null) {
                    child.onError(error);
                } else {
                    child.onCompleted();
                }
            }
        }
    }
}
