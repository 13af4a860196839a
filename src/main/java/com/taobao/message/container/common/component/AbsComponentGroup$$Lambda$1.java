/*
 * Hands out one stateless event filter whose test casts the tested object to RuntimeContext and
 * returns the answer of AbsComponentGroup._lambda$assembleComponent$35. Each factory call without
 * a hook returns the same shared instance.
 */
package com.taobao.message.container.common.component;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.EventFilter;

public final class AbsComponentGroup$$Lambda$1 implements EventFilter {
    /**
     * When set, each method below passes its arguments to this hook's ipc$dispatch with a
     * signature string and skips its own body. It is read once per call into a local.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * A single shared instance is enough because the filter captures no state.
     */
    private static final AbsComponentGroup$$Lambda$1 instance = new AbsComponentGroup$$Lambda$1();

    private AbsComponentGroup$$Lambda$1() {
    }

    public static EventFilter lambdaFactory$() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? instance : (EventFilter) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/gsu;", new Object[0]);
    }

    @Override
    public boolean test(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        // An argument that is not a RuntimeContext fails the cast with ClassCastException before
        // the delegate runs.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? AbsComponentGroup._lambda$assembleComponent$35((RuntimeContext) obj) : ((Boolean) ipChange.ipc$dispatch("test.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
    }
}
