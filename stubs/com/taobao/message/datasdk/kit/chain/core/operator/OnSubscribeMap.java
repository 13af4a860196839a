// Stand-in for com.taobao.message.datasdk.kit.chain.core.operator.OnSubscribeMap, a class that the first commit uses and holds in no file of its package, written from its callers: Subscribes to the source and hands each item through the function to the subscriber; a throwing function ends the stream with that error.
package com.taobao.message.datasdk.kit.chain.core.operator;

import com.taobao.message.datasdk.kit.chain.core.Observable;
import com.taobao.message.datasdk.kit.chain.core.OnSubscribe;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.chain.core.exceptions.Exceptions;
import com.taobao.message.datasdk.kit.chain.core.functions.Func1;

/**
 * Subscribes to the source and hands each item through the function to the subscriber; a
 * throwing function ends the stream with that error.
 */
public final class OnSubscribeMap<T, R> implements OnSubscribe<R> {

    final Observable<T> source;
    final Func1<? super T, ? extends R> transformer;

    public OnSubscribeMap(Observable<T> source, Func1<? super T, ? extends R> transformer) {
        this.source = source;
        this.transformer = transformer;
    }

    @Override
    public void call(final Subscriber<? super R> actual) {
        Subscriber<T> parent = new Subscriber<T>() {
            boolean done;

            @Override
            public void onNext(T t) {
                if (done) {
                    return;
                }
                R result;
                try {
                    result = transformer.call(t);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    unsubscribe();
                    onError(e);
                    return;
                }
                actual.onNext(result);
            }

            @Override
            public void onError(Throwable e) {
                if (done) {
                    return;
                }
                done = true;
                actual.onError(e);
            }

            @Override
            public void onCompleted() {
                if (done) {
                    return;
                }
                done = true;
                actual.onCompleted();
            }
        };
        actual.add(parent);
        source.unsafeSubscribe(parent);
    }
}
