/*
 * Three-argument function that holds one OfficialFeedLayer. When applied, it casts its arguments
 * to the message flow, official menu and banner types and forwards them with the layer to
 * OfficialFeedLayer$$Binder._lambda$bind$250.
 */
package com.taobao.message.official.layer;

import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.official.component.menu.OfficialMenuComponent;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;

import app.core.TriFunction;

public final class OfficialFeedLayer$$Binder$$Lambda$1 implements TriFunction {
    private final OfficialFeedLayer arg$1;

    private OfficialFeedLayer$$Binder$$Lambda$1(OfficialFeedLayer officialFeedLayer) {
        this.arg$1 = officialFeedLayer;
    }

    /**
     * Each call creates a new instance tied to the given layer.
     */
    public static TriFunction lambdaFactory$(OfficialFeedLayer officialFeedLayer) {
        return new OfficialFeedLayer$$Binder$$Lambda$1(officialFeedLayer);
    }

    @Override
    public Object apply(Object obj, Object obj1, Object obj2) throws Exception {
        return OfficialFeedLayer$$Binder._lambda$bind$250(this.arg$1, (MessageFlowOpenComponent) obj,
                (OfficialMenuComponent) obj1, (IComponentized) obj2);
    }
}
