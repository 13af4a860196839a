// Stand-in for com.taobao.message.datasdk.kit.chain.core.operator.OperatorOnErrorResumeNextViaFunction, a class that the first commit uses and holds in no file of its package, written from its callers: Hands the items on; on an error, asks the function for an Observable that takes over and hands on its items and end instead.
package com.taobao.message.datasdk.kit.chain.core.operator;

import com.taobao.message.datasdk.kit.chain.core.Observable;
import com.taobao.message.datasdk.kit.chain.core.OnSubscribe;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.chain.core.exceptions.Exceptions;
import com.taobao.message.datasdk.kit.chain.core.functions.Func1;

/**
 * Hands the items on; on an error, asks the function for an Observable that takes over and hands
 * on its items and end instead. An error from the function itself goes to the subscriber.
 */
public final class OperatorOnErrorResumeNextViaFunction<T> implements Observable.Operator<T, T> {

    final Func1<Throwable, ? extends Observable<? extends T>> resumeFunction;

    public OperatorOnErrorResumeNextViaFunction(Func1<Throwable, ? extends Observable<? extends T>> f) {
        this.resumeFunction = f;
    }

    /** On an error, emits the function's value as the one last item, then completes. */
    public static <T> OperatorOnErrorResumeNextViaFunction<T> withSingle(final Func1<Throwable, ? extends T> resumeFunction) {
        return new OperatorOnErrorResumeNextViaFunction<T>(new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable t) {
                final T value = resumeFunction.call(t);
                return Observable.create(new OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        subscriber.onNext(value);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public Subscriber<T> call(final Subscriber<? super T> child) {
        Subscriber<T> parent = new Subscriber<T>() {
            private boolean done;

            @Override
            public void onCompleted() {
                if (done) {
                    return;
                }
                done = true;
                child.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                if (done) {
                    Exceptions.throwIfFatal(e);
                    return;
                }
                done = true;
                unsubscribe();
                Observable<? extends T> next;
                try {
                    next = resumeFunction.call(e);
                } catch (Throwable e2) {
                    Exceptions.throwIfFatal(e2);
                    child.onError(e2);
                    return;
                }
                Subscriber<T> resumed = new Subscriber<T>() {
                    @Override
                    public void onNext(T t) {
                        child.onNext(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        child.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        child.onCompleted();
                    }
                };
                child.add(resumed);
                next.unsafeSubscribe(resumed);
            }

            @Override
            public void onNext(T t) {
                if (!done) {
                    child.onNext(t);
                }
            }
        };
        child.add(parent);
        return parent;
    }
}
