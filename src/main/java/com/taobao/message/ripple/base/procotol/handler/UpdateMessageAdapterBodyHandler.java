/*
 * Protocol body handler that turns a raw message-update body string into an UpdateMessageBody by
 * delegating to UpdateMessageAdapterConverter.convert. When the static $ipChange hook is set,
 * process passes its signature string, this instance and the body to ipc$dispatch and returns that
 * result instead.
 */
package com.taobao.message.ripple.base.procotol.handler;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ripple.base.procotol.ProtocolBodyHandler;
import com.taobao.message.ripple.base.procotol.body.UpdateMessageBody;
import com.taobao.message.ripple.base.procotol.convert.UpdateMessageAdapterConverter;

public class UpdateMessageAdapterBodyHandler implements ProtocolBodyHandler<UpdateMessageBody> {
    public static transient volatile IpChange $ipChange;

    @Override
    public UpdateMessageBody process(@NonNull final String body) {
        IpChange change = $ipChange;
        if (change != null) {
            return (UpdateMessageBody) change.ipc$dispatch(
                    "process.(Ljava/lang/String;)Lcom/taobao/message/ripple/base/procotol/body/UpdateMessageBody;",
                    new Object[] {this, body});
        } else {
            return UpdateMessageAdapterConverter.convert(body);
        }
    }
}
