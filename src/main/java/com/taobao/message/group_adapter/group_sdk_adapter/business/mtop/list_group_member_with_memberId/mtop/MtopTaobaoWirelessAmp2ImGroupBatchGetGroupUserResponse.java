/*
 * Typed result of the batch group-user call: startRequest is given this class, and the success
 * listener casts the parsed output to it to reach getData.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_memberId.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserResponse extends BaseOutDo {
	private MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserResponseData data;

	@Override
	public MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserResponseData getData() {
		return this.data;
	}

	public void setData(MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserResponseData data) {
		this.data = data;
	}
}
