/*
 * Consumes a JSONArray by forwarding it to InputComponent._lambda$loadItems$20, together with an
 * InputComponent and a ChatInputConfig. Both are fixed when the factory builds the consumer.
 * accept returns nothing; all of its work happens in the static helper.
 */
package com.taobao.message.chat.component.chatinput;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class InputComponent$$Lambda$3 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final InputComponent arg$1;
    /**
     * Config captured with the component; both are final for the consumer's life.
     */
    private final ChatInputConfig arg$2;

    private InputComponent$$Lambda$3(InputComponent inputComponent, ChatInputConfig chatInputConfig) {
        this.arg$1 = inputComponent;
        this.arg$2 = chatInputConfig;
    }

    public static ResultConsumer lambdaFactory$(InputComponent inputComponent, ChatInputConfig chatInputConfig) {
        IpChange ipChange = $ipChange;
        return (ResultConsumer) ((!(ipChange instanceof IpChange)) ? new InputComponent$$Lambda$3(inputComponent, chatInputConfig) : ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/chat/component/chatinput/InputComponent;Lcom/taobao/message/chat/component/chatinput/ChatInputConfig;)Ltb/gsj;", new Object[]{inputComponent, chatInputConfig}));
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        // When a dispatcher is installed, it receives the receiver and the argument, and the local
        // body is skipped.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }
        InputComponent._lambda$loadItems$20(this.arg$1, this.arg$2, (JSONArray) obj);
    }
}
