/*
 * Answers each predicate test by calling the static WeexLayer._lambda$componentWillMount$30 on the
 * IComponentized argument. It holds no state, so the factory hands out one shared object, and a
 * set $ipChange hook takes over both the factory and test.
 */
package com.taobao.message.container.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.IComponentized;

import app.media.ResultPredicate;

public final class WeexLayer$$Lambda$1 implements ResultPredicate {
    public static transient volatile IpChange $ipChange;
    /**
     * Created once at class load and returned by every unhooked call to lambdaFactory$.
     */
    private static final WeexLayer$$Lambda$1 instance = new WeexLayer$$Lambda$1();

    private WeexLayer$$Lambda$1() {
    }

    public static ResultPredicate lambdaFactory$() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? instance : (ResultPredicate) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/gsu;", new Object[0]);
    }

    @Override // app.media.ResultPredicate
    public boolean test(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? WeexLayer._lambda$componentWillMount$30((IComponentized) obj) : ((Boolean) ipChange.ipc$dispatch("test.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
    }
}
