/*
 * Typed response for the conversation attribute update call: it extends the mtop SDK's BaseOutDo
 * and narrows getData to return the update's response data object. Both accessors forward to
 * $ipChange.ipc$dispatch when that static hook is set; otherwise they read or write the single
 * data field.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.update_conversation;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImConvUpdateAttrResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private MtopTaobaoWirelessAmp2ImConvUpdateAttrResponseData data;

    /**
     * The narrower return type lets callers read the result data without a cast.
     */
    @Override
    public MtopTaobaoWirelessAmp2ImConvUpdateAttrResponseData getData() {
        IpChange change = $ipChange;
        if (change != null) {
            return (MtopTaobaoWirelessAmp2ImConvUpdateAttrResponseData) change.ipc$dispatch("getData.()Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/update_conversation/MtopTaobaoWirelessAmp2ImConvUpdateAttrResponseData;", new Object[]{this});
        }
        // Null until setData is called.
        return this.data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImConvUpdateAttrResponseData data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setData.(Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/update_conversation/MtopTaobaoWirelessAmp2ImConvUpdateAttrResponseData;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

}
