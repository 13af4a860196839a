/*
 * Adapts OfficialChatLayer's chat-component callback to the ResultConsumer interface.
 * lambdaFactory$ binds one layer, and accept casts its argument to ChatContract.IChat and passes
 * both to the layer's static _lambda$createComponent$2. When the static $ipChange hook is set,
 * each method hands its call and arguments to the hook instead.
 */
package com.taobao.message.official;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.api.component.chat.ChatContract;

import app.media.ResultConsumer;

public final class OfficialChatLayer$$Lambda$1 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final OfficialChatLayer arg$1;

    private OfficialChatLayer$$Lambda$1(OfficialChatLayer officialChatLayer) {
        this.arg$1 = officialChatLayer;
    }

    public static ResultConsumer lambdaFactory$(OfficialChatLayer officialChatLayer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/official/OfficialChatLayer;)Ltb/gsj;", new Object[]{officialChatLayer});
        }
        return new OfficialChatLayer$$Lambda$1(officialChatLayer);
    }

    @Override
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            // An argument that is not an IChat fails the cast with ClassCastException; a null
            // passes through to the static method unchanged.
            OfficialChatLayer._lambda$createComponent$2(this.arg$1, (ChatContract.IChat) obj);
        }
    }
}
