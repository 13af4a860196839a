/*
 * Protocol body handler that parses a sync-rebase body straight into a SyncRebaseBodyV2 with
 * fastjson, with no converter class in between. When the static $ipChange hook is set, the call
 * goes to ipc$dispatch with this instance and the body.
 */
package com.taobao.message.ripple.base.procotol.handler.v2;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ripple.base.procotol.ProtocolBodyHandler;
import com.taobao.message.ripple.base.procotol.body.v2.SyncRebaseBodyV2;

public class SyncRebaseV2AdapterBodyHandler implements ProtocolBodyHandler<SyncRebaseBodyV2> {

    public static transient volatile IpChange $ipChange;

    @Override
    public SyncRebaseBodyV2 process(@NonNull final String body) {
        IpChange change = $ipChange;
        if (change != null) {
            return (SyncRebaseBodyV2) change.ipc$dispatch(
                    "process.(Ljava/lang/String;)" +
                            "Lcom/taobao/message/ripple/base/procotol/body/v2/SyncRebaseBodyV2;",
                    new Object[]{this, body});
        } else {
            // No exception is caught here, so a malformed body reaches the caller of process.
            SyncRebaseBodyV2 syncRebaseBody = JSON.parseObject(body, SyncRebaseBodyV2.class);
            return syncRebaseBody;
        }
    }
}
