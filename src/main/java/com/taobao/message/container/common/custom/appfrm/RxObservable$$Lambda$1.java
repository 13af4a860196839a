/*
 * Wraps one data-binding Observable so that, when RxJava subscribes, the captured source and the
 * emitter are passed to RxObservable._lambda$transform$13, which registers the property callback.
 * RxObservable.transform gets an instance through lambdaFactory$, and each call makes a new one
 * because each instance holds its own source.
 */
package com.taobao.message.container.common.custom.appfrm;

import android.databinding.Observable;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RxObservable$$Lambda$1 implements ObservableOnSubscribe {
    public static transient volatile IpChange $ipChange;
    private final Observable observable;

    private RxObservable$$Lambda$1(Observable observable2) {
        this.observable = observable2;
    }

    public static ObservableOnSubscribe lambdaFactory$(Observable observable2) {
        IpChange change = $ipChange;
        // When the static $ipChange hook is set, the call goes to its ipc$dispatch with a
        // signature string and the arguments, and the local body is skipped.
        if (change != null && change instanceof IpChange) {
            return (ObservableOnSubscribe) change.ipc$dispatch("lambdaFactory$.(Landroid/databinding/f;)Lio/reactivex/ab;",
                    new Object[]{observable2});
        }
        return new RxObservable$$Lambda$1(observable2);
    }

    @Override
    public void subscribe(ObservableEmitter e) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("subscribe.(Lio/reactivex/aa;)V", new Object[]{this, e});
            return;
        }
        RxObservable._lambda$transform$13(this.observable, e);
    }
}
