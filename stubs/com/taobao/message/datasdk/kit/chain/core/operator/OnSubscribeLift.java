// Stand-in for com.taobao.message.datasdk.kit.chain.core.operator.OnSubscribeLift, a class that the first commit uses and holds in no file of its package, written from its callers: On each subscribe, lets the operator wrap the subscriber and subscribes the wrapper to the parent's OnSubscribe.
package com.taobao.message.datasdk.kit.chain.core.operator;

import com.taobao.message.datasdk.kit.chain.core.Observable;
import com.taobao.message.datasdk.kit.chain.core.OnSubscribe;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.chain.core.exceptions.Exceptions;

/**
 * On each subscribe, lets the operator wrap the subscriber and subscribes the wrapper to the
 * parent's OnSubscribe.
 */
public final class OnSubscribeLift<T, R> implements OnSubscribe<R> {

    final OnSubscribe<T> parent;
    final Observable.Operator<? extends R, ? super T> operator;

    public OnSubscribeLift(OnSubscribe<T> parent, Observable.Operator<? extends R, ? super T> operator) {
        this.parent = parent;
        this.operator = operator;
    }

    @Override
    public void call(Subscriber<? super R> o) {
        Subscriber<? super T> st;
        try {
            st = operator.call(o);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            o.onError(e);
            return;
        }
        try {
            st.onStart();
            parent.call(st);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            st.onError(e);
        }
    }
}
