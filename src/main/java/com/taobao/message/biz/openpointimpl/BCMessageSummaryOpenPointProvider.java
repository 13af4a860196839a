/*
 * Supplies the summary text of a message by delegating to MessageSummaryUtil, unless a replacement
 * installed in $ipChange takes the call.
 */
package com.taobao.message.biz.openpointimpl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.util.MessageSummaryUtil;
import com.taobao.message.datasdk.kit.provider.ripple.MessageSummaryProvider;
import com.taobao.message.service.inter.message.model.Message;

public class BCMessageSummaryOpenPointProvider implements MessageSummaryProvider {
    public static transient volatile IpChange $ipChange;

    @Override
    public String getMessageSummary(Message message) {
        IpChange change = $ipChange;
        if(change != null){ return (String)change.ipc$dispatch("getMessageSummary.(Lcom/taobao/message/service/inter/message/model/Message;)Ljava/lang/String;", new Object[]{this, message}); }

        // No summary logic lives here; the result comes entirely from the shared utility.
        return MessageSummaryUtil.getMessageSummary(message);
    }
}
