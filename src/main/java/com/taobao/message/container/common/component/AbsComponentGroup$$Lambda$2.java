/*
 * Builds a result consumer bound to one AbsComponentGroup and one ComponentInfo. On each accept it
 * passes both, plus the received object cast to RuntimeContext, to
 * AbsComponentGroup._lambda$assembleComponent$36. A new instance is created for each factory call
 * because the captured pair can differ between uses.
 */
package com.taobao.message.container.common.component;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class AbsComponentGroup$$Lambda$2 implements ResultConsumer {
    /**
     * If non-null, the factory and accept give their arguments to this hook's ipc$dispatch and run
     * none of their own code.
     */
    public static transient volatile IpChange $ipChange;
    private final AbsComponentGroup arg$1;
    private final ComponentInfo arg$2;

    private AbsComponentGroup$$Lambda$2(AbsComponentGroup absComponentGroup, ComponentInfo componentInfo) {
        this.arg$1 = absComponentGroup;
        this.arg$2 = componentInfo;
    }

    public static ResultConsumer lambdaFactory$(AbsComponentGroup absComponentGroup, ComponentInfo componentInfo) {
        IpChange ipChange = $ipChange;
        // When the hook is present it receives both arguments, and its result is cast to
        // ResultConsumer.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new AbsComponentGroup$$Lambda$2(absComponentGroup, componentInfo) : (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/common/component/AbsComponentGroup;Lcom/taobao/message/container/common/component/ComponentInfo;)Ltb/gsj;", new Object[]{absComponentGroup, componentInfo});
    }

    @Override
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The captured fields go first, in constructor order, then the accepted object cast to
            // RuntimeContext.
            AbsComponentGroup._lambda$assembleComponent$36(this.arg$1, this.arg$2, (RuntimeContext) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
