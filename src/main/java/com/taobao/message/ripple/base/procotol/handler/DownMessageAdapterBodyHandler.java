/*
 * Protocol body handler that turns a raw down-message body string into a Message through
 * DownMessageAdapterConverter.convert. If the static $ipChange hook is set, the call goes to
 * ipc$dispatch with the signature string and an array of this instance and the body, and that
 * result is returned.
 */
package com.taobao.message.ripple.base.procotol.handler;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ripple.base.procotol.ProtocolBodyHandler;
import com.taobao.message.ripple.base.procotol.convert.DownMessageAdapterConverter;
import com.taobao.message.service.inter.message.model.Message;

public class DownMessageAdapterBodyHandler implements ProtocolBodyHandler<Message> {

    public static transient volatile IpChange $ipChange;

    @Override
    public Message process(@NonNull final String body) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Message) change.ipc$dispatch(
                    "process.(Ljava/lang/String;)Lcom/taobao/message/service/inter/message/model/Message;",
                    new Object[] {this, body});
        } else {
            return DownMessageAdapterConverter.convert(body);
        }
    }
}
