/*
 * Builds a consumer bound to one AbsComponentGroup. It forwards each received object, cast to
 * Throwable, to AbsComponentGroup._lambda$assembleComponent$37 together with that group. The
 * consumer returns nothing, so any outcome depends on the delegate's side effects.
 */
package com.taobao.message.container.common.component;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class AbsComponentGroup$$Lambda$3 implements ResultConsumer {
    /**
     * When set, the factory and accept route their calls through this hook's ipc$dispatch instead
     * of running their own bodies.
     */
    public static transient volatile IpChange $ipChange;
    private final AbsComponentGroup arg$1;

    private AbsComponentGroup$$Lambda$3(AbsComponentGroup absComponentGroup) {
        this.arg$1 = absComponentGroup;
    }

    public static ResultConsumer lambdaFactory$(AbsComponentGroup absComponentGroup) {
        IpChange ipChange = $ipChange;
        // Without a hook, every call yields a fresh wrapper around the given group.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new AbsComponentGroup$$Lambda$3(absComponentGroup) : (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/common/component/AbsComponentGroup;)Ltb/gsj;", new Object[]{absComponentGroup});
    }

    @Override
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The accepted object must be a Throwable. Anything else raises ClassCastException at
            // this cast.
            AbsComponentGroup._lambda$assembleComponent$37(this.arg$1, (Throwable) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
