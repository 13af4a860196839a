/*
 * Response wrapper for the event submit call that extends BaseOutDo and exposes one ResponseData
 * object. getData and setData each read $ipChange once. A non-null value sends the call to
 * ipc$dispatch and skips the field; otherwise the private data field is returned or assigned.
 */
package com.taobao.message.business.mtop.eventsubmit;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopComTaobaoWirelessAmp2EventSubmitResponse extends BaseOutDo{
	public static transient volatile IpChange $ipChange;

	private MtopComTaobaoWirelessAmp2EventSubmitResponseData data;
	
	public MtopComTaobaoWirelessAmp2EventSubmitResponseData getData() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The result is cast to the eventsubmit ResponseData type, whose full name also
			// appears in the descriptor.
			return (MtopComTaobaoWirelessAmp2EventSubmitResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/business/mtop/eventsubmit/MtopComTaobaoWirelessAmp2EventSubmitResponseData;", new Object[]{this});
		}
		return this.data;
	}

	public void setData(MtopComTaobaoWirelessAmp2EventSubmitResponseData data) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setData.(Lcom/taobao/message/business/mtop/eventsubmit/MtopComTaobaoWirelessAmp2EventSubmitResponseData;)V", new Object[]{this, data});
			return;
		}
		this.data = data;
	}
	
}
