/*
 * Wraps a ChatLayer as the FunctionCallback used by ChatLayer$$Binder.bind: each
 * MessageFlowWithInputOpenComponent it receives goes to ChatLayer$$Binder._lambda$bind$249, which
 * stores it in the layer's mMessageFlowWithInputOpenComponent field and returns a new
 * InjectResult. When $ipChange is set, the factory and apply use ipc$dispatch instead.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;

import tb.FunctionCallback;

public final class ChatLayer$$Binder$$Lambda$1 implements FunctionCallback {
    public static transient volatile IpChange $ipChange;
    private final ChatLayer arg$1;

    private ChatLayer$$Binder$$Lambda$1(ChatLayer chatLayer) {
        this.arg$1 = chatLayer;
    }

    public static FunctionCallback lambdaFactory$(ChatLayer chatLayer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/ChatLayer;)Ltb/fti;", new Object[]{chatLayer});
        }
        return new ChatLayer$$Binder$$Lambda$1(chatLayer);
    }

    @Override // tb.FunctionCallback
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
        }
        // Because the field write happens in this call, the layer only holds the component after
        // apply has run.
        return ChatLayer$$Binder._lambda$bind$249(this.arg$1, (MessageFlowWithInputOpenComponent) obj);
    }
}
