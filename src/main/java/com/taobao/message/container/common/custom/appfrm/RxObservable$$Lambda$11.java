/*
 * Subscription source for RxObservable.transform2(ObservableList). Each subscribe passes the
 * captured list and the emitter to _lambda$transform2$23, which attaches a list callback that
 * emits ListChangedEvent items and removes that callback on dispose. Each factory call makes a new
 * instance because the instance holds the list.
 */
package com.taobao.message.container.common.custom.appfrm;

import android.databinding.ObservableList;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RxObservable$$Lambda$11 implements ObservableOnSubscribe {
    public static transient volatile IpChange $ipChange;
    private final ObservableList list;

    private RxObservable$$Lambda$11(ObservableList list2) {
        this.list = list2;
    }

    public static ObservableOnSubscribe lambdaFactory$(ObservableList list2) {
        IpChange change = $ipChange;
        // When the static $ipChange hook is set, it receives the call instead and its result is
        // used.
        if (change != null && change instanceof IpChange) {
            return (ObservableOnSubscribe) change.ipc$dispatch("lambdaFactory$.(Landroid/databinding/ObservableList;)Lio/reactivex/ab;",
                    new Object[]{list2});
        }
        return new RxObservable$$Lambda$11(list2);
    }

    @Override
    public void subscribe(ObservableEmitter subscriber) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("subscribe.(Lio/reactivex/aa;)V", new Object[]{this, subscriber});
            return;
        }
        RxObservable._lambda$transform2$23(this.list, subscriber);
    }
}
