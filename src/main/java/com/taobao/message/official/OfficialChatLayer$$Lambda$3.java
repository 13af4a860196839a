/*
 * Bridges a ResultConsumer that receives a LayerTransactor to OfficialChatLayer's static
 * _lambda$initData$4, together with the layer captured when lambdaFactory$ built this consumer.
 * Each factory call makes a new instance tied to the given layer. When the static $ipChange hook
 * is set, the factory and accept forward their arguments to it instead.
 */
package com.taobao.message.official;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.layer.LayerTransactor;

import app.media.ResultConsumer;

public final class OfficialChatLayer$$Lambda$3 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final OfficialChatLayer arg$1;

    private OfficialChatLayer$$Lambda$3(OfficialChatLayer officialChatLayer) {
        this.arg$1 = officialChatLayer;
    }

    public static ResultConsumer lambdaFactory$(OfficialChatLayer officialChatLayer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/official/OfficialChatLayer;)Ltb/gsj;", new Object[]{officialChatLayer});
        }
        return new OfficialChatLayer$$Lambda$3(officialChatLayer);
    }

    @Override
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            OfficialChatLayer._lambda$initData$4(this.arg$1, (LayerTransactor) obj);
        }
    }
}
