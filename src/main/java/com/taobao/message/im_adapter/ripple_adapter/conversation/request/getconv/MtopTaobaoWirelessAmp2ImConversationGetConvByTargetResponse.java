/*
 * Wraps the getConvByTarget response by extending mtopsdk's BaseOutDo and holding one
 * GetConvByTargetResponseData. getData and setData check the static $ipChange first: when it is
 * set they forward to ipc$dispatch, and otherwise they use the field.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.getconv;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImConversationGetConvByTargetResponse extends BaseOutDo {

    public static transient volatile IpChange $ipChange;

    private MtopTaobaoWirelessAmp2ImConversationGetConvByTargetResponseData data;

    /**
     * Overrides BaseOutDo's getData with a narrower return type, so callers get the list holder
     * without a cast. It returns null until setData stores a value.
     */
    @Override
    public MtopTaobaoWirelessAmp2ImConversationGetConvByTargetResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopTaobaoWirelessAmp2ImConversationGetConvByTargetResponseData)ipChange.ipc$dispatch("getData.()Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/getconv/MtopTaobaoWirelessAmp2ImConversationGetConvByTargetResponseData;",
                new Object[]{this});
        }
        return data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImConversationGetConvByTargetResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/getconv/MtopTaobaoWirelessAmp2ImConversationGetConvByTargetResponseData;)V",
                new Object[]{this, data});
        } else {

            this.data = data;
        }
    }
}
