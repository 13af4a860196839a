/*
 * Typed response for the conversation delete call: it extends mtopsdk's BaseOutDo and holds one
 * data object whose only content is a Boolean result. Both accessors defer to the static hook when
 * it is set, and in that case the data field is neither read nor written.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.delete_conversation;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImConversationDeleteResponse  extends BaseOutDo  {

	public static transient volatile IpChange $ipChange;

	/**
	 * Stays null until setData runs with the hook cleared; getData returns it as is.
	 */
	private MtopTaobaoWirelessAmp2ImConversationDeleteResponseData data;


	public MtopTaobaoWirelessAmp2ImConversationDeleteResponseData getData() {
	    if ($ipChange != null) {
	        return (MtopTaobaoWirelessAmp2ImConversationDeleteResponseData) $ipChange.ipc$dispatch("getData.()Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/delete_conversation/MtopTaobaoWirelessAmp2ImConversationDeleteResponseData;",
	                                              new Object[]{this});
	    }
        return data;

	}

	public void setData(MtopTaobaoWirelessAmp2ImConversationDeleteResponseData data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setData.(Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/delete_conversation/MtopTaobaoWirelessAmp2ImConversationDeleteResponseData;)V",
                                  new Object[]{this, data});
        } else {
            this.data = data;
        }

	}



}
