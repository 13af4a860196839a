/*
 * Feeds three components into one call on OfficialFeedLayer$$Binder. lambdaFactory$ captures the
 * layer, and apply casts its three arguments and passes them, with that layer, to the binder's
 * static bind handler. apply returns whatever that handler returns, and the object keeps no other
 * state.
 */
package com.taobao.message.official.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.official.component.menu.OfficialMenuComponent;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;

import tb.TripleFunction;

public final class OfficialFeedLayerBinderFunction implements TripleFunction {
    public static transient volatile IpChange $ipChange;
    private final OfficialFeedLayer layer;

    private OfficialFeedLayerBinderFunction(OfficialFeedLayer officialFeedLayer) {
        this.layer = officialFeedLayer;
    }

    public static TripleFunction lambdaFactory$(OfficialFeedLayer officialFeedLayer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TripleFunction) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/official/layer/OfficialFeedLayer;)Ltb/ftj;", new Object[]{officialFeedLayer});
        }
        return new OfficialFeedLayerBinderFunction(officialFeedLayer);
    }

    @Override // tb.TripleFunction
    public Object apply(Object messageFlow, Object menu, Object componentized) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, messageFlow, menu, componentized});
        }
        // The casts fix the argument order: a MessageFlowOpenComponent first, then an
        // OfficialMenuComponent, then an IComponentized. Passing them in another order throws
        // ClassCastException before the binder runs.
        return OfficialFeedLayer$$Binder._lambda$bind$250(this.layer, (MessageFlowOpenComponent) messageFlow, (OfficialMenuComponent) menu, (IComponentized) componentized);
    }
}
