/*
 * Protocol body handler that turns a raw conversation-update body string into a ConversationBody
 * by delegating to UpdateConversationAdapterConverter.convert. When the static $ipChange hook is
 * set, process passes its signature string, this instance and the body to ipc$dispatch and returns
 * that result instead.
 */
package com.taobao.message.ripple.base.procotol.handler;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ripple.base.procotol.ProtocolBodyHandler;
import com.taobao.message.ripple.base.procotol.body.ConversationBody;
import com.taobao.message.ripple.base.procotol.convert.UpdateConversationAdapterConverter;

public class UpdateConversationAdapterBodyHandler implements ProtocolBodyHandler<ConversationBody> {
    public static transient volatile IpChange $ipChange;
    @Override
    public ConversationBody process(@NonNull final String body) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ConversationBody) change.ipc$dispatch(
                    "process.(Ljava/lang/String;)Lcom/taobao/message/ripple/base/procotol/body/ConversationBody;",
                    new Object[] {this, body});
        } else {
            return UpdateConversationAdapterConverter.convert(body);
        }
    }
}
