/*
 * Response wrapper for the transformcode call that extends BaseOutDo and carries a single
 * ResponseData object through getData and setData. Both accessors read the static $ipChange once.
 * When it is set, they forward to ipc$dispatch and return its result; otherwise they use the
 * private data field.
 */
package com.taobao.message.business.mtop.compat;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopComTaobaoWirelessAmp2TransformcodeResponse extends BaseOutDo{
	public static transient volatile IpChange $ipChange;

	private MtopComTaobaoWirelessAmp2TransformcodeResponseData data;
	
	public MtopComTaobaoWirelessAmp2TransformcodeResponseData getData() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The descriptor names the full ResponseData class, so it must track that class's
			// package and name.
			return (MtopComTaobaoWirelessAmp2TransformcodeResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/business/mtop/compat/MtopComTaobaoWirelessAmp2TransformcodeResponseData;", new Object[]{this});
		}
		return this.data;
	}

	public void setData(MtopComTaobaoWirelessAmp2TransformcodeResponseData data) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setData.(Lcom/taobao/message/business/mtop/compat/MtopComTaobaoWirelessAmp2TransformcodeResponseData;)V", new Object[]{this, data});
			return;
		}
		this.data = data;
	}
	
}
