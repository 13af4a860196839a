/*
 * Wraps the conversation.open response as a BaseOutDo subclass holding one OpenResponseData. Its
 * getData and setData go through ipc$dispatch when the static $ipChange is non-null, and use the
 * private data field otherwise.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.openconv;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImConversationOpenResponse extends BaseOutDo {

    public static transient volatile IpChange $ipChange;

    private MtopTaobaoWirelessAmp2ImConversationOpenResponseData data;

    /**
     * The override narrows getData's return type to OpenResponseData. A null data field, as before
     * any setData, is returned as is.
     */
    @Override
    public MtopTaobaoWirelessAmp2ImConversationOpenResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopTaobaoWirelessAmp2ImConversationOpenResponseData)ipChange.ipc$dispatch("getData.()Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/openconv/MtopTaobaoWirelessAmp2ImConversationOpenResponseData;",
                new Object[]{this});
        }
        return data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImConversationOpenResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/openconv/MtopTaobaoWirelessAmp2ImConversationOpenResponseData;)V",
                new Object[]{this, data});
        } else {

            this.data = data;
        }
    }
}
