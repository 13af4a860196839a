/*
 * Carries the result of component injection into OfficialFeedLayer. lambdaFactory$ binds a layer
 * instance, and accept casts the delivered value to InjectResult. It then passes the result, with
 * that layer, to the layer's static createComponent handler.
 */
package com.taobao.message.official.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;

import tb.ConsumerCallback;

public final class OfficialFeedLayerInjectCallback implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    /**
     * Unlike the error callback, this one needs an instance per layer, because its handler
     * receives the layer as well as the result.
     */
    private final OfficialFeedLayer layer;

    private OfficialFeedLayerInjectCallback(OfficialFeedLayer officialFeedLayer) {
        this.layer = officialFeedLayer;
    }

    public static ConsumerCallback lambdaFactory$(OfficialFeedLayer officialFeedLayer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/official/layer/OfficialFeedLayer;)Ltb/fth;", new Object[]{officialFeedLayer});
        }
        return new OfficialFeedLayerInjectCallback(officialFeedLayer);
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }
        OfficialFeedLayer._lambda$createComponent$243(this.layer, (InjectResult) obj);
    }
}
