/*
 * Fills a ChatLayer's mMessageFlowWithInputOpenComponent field from an OpenContext. The Object
 * overload asks the context for the component named component.message.chat.MessageFlowWithInput,
 * keeps only MessageFlowWithInputOpenComponent items, and maps each through
 * ChatLayer$$Binder$$Lambda$1 into _lambda$bind$249, which sets the field and yields an
 * InjectResult. The String overload does nothing unless $ipChange is set.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;

import io.reactivex.Observable;

public class ChatLayer$$Binder implements TargetBinder<ChatLayer> {
    public static transient volatile IpChange $ipChange;

    @Override
    public void bind(ChatLayer chatLayer, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bind.(Lcom/taobao/message/ui/layer/ChatLayer;Ljava/lang/String;)V", new Object[]{this, chatLayer, str});
        }
    }

    /**
     * Runs once per matching component, so a later emission replaces the earlier one in the layer
     * field.
     */
    public static InjectResult _lambda$bind$249(ChatLayer chatLayer, MessageFlowWithInputOpenComponent messageFlowWithInputOpenComponent) throws Exception {
        chatLayer.mMessageFlowWithInputOpenComponent = messageFlowWithInputOpenComponent;
        return new InjectResult();
    }

    @Override
    public Observable<InjectResult> bind(ChatLayer chatLayer, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("bind.(Lcom/taobao/message/ui/layer/ChatLayer;Ljava/lang/Object;)Lio/reactivex/x;", new Object[]{this, chatLayer, obj});
        }
        // An argument that is not an OpenContext throws ClassCastException; items of another type
        // are dropped by ofType and yield no InjectResult.
        return ((OpenContext) obj).getComponent("component.message.chat.MessageFlowWithInput").ofType(MessageFlowWithInputOpenComponent.class).map(ChatLayer$$Binder$$Lambda$1.lambdaFactory$(chatLayer));
    }
}
