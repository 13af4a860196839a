/*
 * Typed mtop response wrapper whose getData override returns the getConversationById payload type
 * instead of the base type.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.byconvid;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Response implementation for mtop.taobao.wireless.amp2.im.conversation.getConversationById
 *
 */
@SuppressWarnings("unused")
public class MtopTaobaoWirelessAmp2ImConversationGetConversationByIdResponse extends BaseOutDo {
    /**
     * Null until setData is called.
     */
    private MtopTaobaoWirelessAmp2ImConversationGetConversationByIdResponseData data;

    @Override
    public MtopTaobaoWirelessAmp2ImConversationGetConversationByIdResponseData getData(){
        return data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImConversationGetConversationByIdResponseData data){
        this.data = data;
    }
}
