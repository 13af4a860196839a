/*
 * Response wrapper that receives the parsed rebase body in its data field; getData returns that
 * field with its concrete type.
 */
package com.taobao.message.group_adapter.sync_adapter.business.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImGroupRebaseResponse extends BaseOutDo {

	private MtopTaobaoWirelessAmp2ImGroupRebaseResponseData data;

	public void setData(
			MtopTaobaoWirelessAmp2ImGroupRebaseResponseData data) {
		this.data = data;
	}

	@Override
	public MtopTaobaoWirelessAmp2ImGroupRebaseResponseData getData() {
		return this.data;
	}

}
