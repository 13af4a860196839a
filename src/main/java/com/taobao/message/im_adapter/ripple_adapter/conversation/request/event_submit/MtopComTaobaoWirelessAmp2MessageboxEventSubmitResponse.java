/*
 * Typed response for the event submit call: it extends mtopsdk's BaseOutDo and holds one data
 * object, which declares no fields. Both accessors forward to the static hook when it is set and
 * then leave the data field untouched.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.event_submit;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponse  extends BaseOutDo  {

	public static transient volatile IpChange $ipChange;

	/**
	 * Stays null until setData runs with the hook cleared; getData returns it unchanged.
	 */
	private MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData data;


	public MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData getData() {
	    if ($ipChange != null) {
	        return (MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData) $ipChange.ipc$dispatch("getData.()Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/event_submit/MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData;",
	                                              new Object[]{this});
	    }
        return data;

	}

	public void setData(MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setData.(Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/event_submit/MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData;)V",
                                  new Object[]{this, data});
        } else {
            this.data = data;
        }

	}



}
