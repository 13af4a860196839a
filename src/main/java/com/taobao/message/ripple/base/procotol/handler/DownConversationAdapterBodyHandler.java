/*
 * Protocol body handler that turns a raw down-conversation body string into a Conversation by
 * delegating to DownConversationAdapterConverter.convert. When the static $ipChange hook is set,
 * process instead passes its signature string and an argument array holding this instance and the
 * body to ipc$dispatch, and returns that result.
 */
package com.taobao.message.ripple.base.procotol.handler;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ripple.base.procotol.ProtocolBodyHandler;
import com.taobao.message.ripple.base.procotol.convert.DownConversationAdapterConverter;
import com.taobao.message.service.inter.conversation.model.Conversation;

public class DownConversationAdapterBodyHandler implements ProtocolBodyHandler<Conversation> {

    public static transient volatile IpChange $ipChange;

    @Override
    public Conversation process(@NonNull final String body) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Conversation) change.ipc$dispatch(
                    "process.(Ljava/lang/String;)" +
                            "Lcom/taobao/message/service/inter/conversation/model/Conversation;",
                    new Object[]{this, body});
        } else {
            return DownConversationAdapterConverter.convert(body);
        }
    }
}
