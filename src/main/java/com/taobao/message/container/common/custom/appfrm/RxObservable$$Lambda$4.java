/*
 * Stateless mapper passed to map by RxObservable.transform2(ObservableByte). apply casts each
 * Field item and returns the boxed byte read by _lambda$transform2$16. Because it captures
 * nothing, lambdaFactory$ hands out the same instance every time.
 */
package com.taobao.message.container.common.custom.appfrm;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ComponentMapper;

public final class RxObservable$$Lambda$4 implements ComponentMapper {
    public static transient volatile IpChange $ipChange;
    private static final RxObservable$$Lambda$4 instance = new RxObservable$$Lambda$4();

    private RxObservable$$Lambda$4() {
    }

    public static ComponentMapper lambdaFactory$() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ComponentMapper) change.ipc$dispatch("lambdaFactory$.()Ltb/gsk;", new Object[0]);
        }
        return instance;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        IpChange change = $ipChange;
        // When the $ipChange hook is set, it takes over the call and its result is returned
        // instead.
        if (change != null && change instanceof IpChange) {
            return change.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
        }
        return RxObservable._lambda$transform2$16((Field) obj);
    }
}
