/*
 * Subscription source for RxObservable.transform(ObservableMap). On each subscribe it passes the
 * captured map and the emitter to _lambda$transform$25, which emits a MapChangedEvent for each
 * changed key and removes its callback on dispose. Each factory call makes a new instance because
 * the instance holds the map.
 */
package com.taobao.message.container.common.custom.appfrm;

import android.databinding.ObservableMap;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RxObservable$$Lambda$13 implements ObservableOnSubscribe {
    public static transient volatile IpChange $ipChange;
    private final ObservableMap observableMap;

    private RxObservable$$Lambda$13(ObservableMap observableMap2) {
        this.observableMap = observableMap2;
    }

    public static ObservableOnSubscribe lambdaFactory$(ObservableMap observableMap2) {
        IpChange change = $ipChange;
        // When the static $ipChange hook is set, it receives the call instead and its result is
        // used.
        if (change != null && change instanceof IpChange) {
            return (ObservableOnSubscribe) change.ipc$dispatch("lambdaFactory$.(Landroid/databinding/h;)Lio/reactivex/ab;",
                    new Object[]{observableMap2});
        }
        return new RxObservable$$Lambda$13(observableMap2);
    }

    @Override
    public void subscribe(ObservableEmitter subscriber) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("subscribe.(Lio/reactivex/aa;)V", new Object[]{this, subscriber});
            return;
        }
        RxObservable._lambda$transform$25(this.observableMap, subscriber);
    }
}
