/*
 * Injects three components into an OfficialFeedLayer. bind looks each one up by name in the
 * OpenContext, keeps only items of the expected type, and zips the three lookups so the assignment
 * runs once all are present. The zip function fills the layer's fields, assembles the banner into
 * the layer and emits an InjectResult; the string overload binds nothing.
 */
package com.taobao.message.official.layer;

import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.official.component.menu.OfficialMenuComponent;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;

import io.reactivex.Observable;

public class OfficialFeedLayer$$Binder implements TargetBinder<OfficialFeedLayer> {
    @Override
    public Observable<InjectResult> bind(final OfficialFeedLayer target, Object object) {
        // The object argument must be an OpenContext or the cast throws. zip needs one matching
        // item from every lookup, so a lookup that emits nothing of the expected type leaves the
        // layer uninjected.
        return Observable.zip(((OpenContext) object).getComponent("component.message.chat.flow", "DefaultMessageFlowComponent").ofType(MessageFlowOpenComponent.class),
                ((OpenContext) object).getComponent("component.message.official.menu").ofType(OfficialMenuComponent.class),
                ((OpenContext) object).getComponent("component.nile.official.banner").ofType(IComponentized.class),
                OfficialFeedLayer$$Binder$$Lambda$1.lambdaFactory$(target));
    }

    public static InjectResult _lambda$bind$250(OfficialFeedLayer layer, MessageFlowOpenComponent mMessageFlow,
            OfficialMenuComponent mOfficialMenuComponent, IComponentized mNileComponent) throws Exception {
        // All three fields are set before assembleComponent runs, so the layer already holds every
        // component when the banner is assembled.
        layer.mMessageFlow = mMessageFlow;
        layer.mOfficialMenuComponent = mOfficialMenuComponent;
        layer.mNileComponent = mNileComponent;
        layer.assembleComponent(mNileComponent);
        return new InjectResult();
    }

    @Override
    public void bind(final OfficialFeedLayer target, String s) {
        // Nothing is bound by name for this layer.
    }
}
