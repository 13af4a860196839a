/*
 * Wraps the batch-join reply and exposes its typed data object through an override of
 * BaseOutDo.getData, whose narrower return type spares callers a cast. getData and setData forward
 * to ipc$dispatch whenever the static $ipChange is non-null, returning its result or skipping the
 * write. Only otherwise do they use the data field.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.join_group;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponse extends BaseOutDo {
	public static transient volatile IpChange $ipChange;
	private MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponseData data;

	@Override
	public MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponseData getData(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponseData)ipChange.ipc$dispatch("getData.()Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/join_group/MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponseData;", new Object[]{this});
		}
		return this.data;
	}

	public void setData(MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponseData data){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/join_group/MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponseData;)V", new Object[]{this, data});
			return;
		}
        this.data = data;
	}
}
