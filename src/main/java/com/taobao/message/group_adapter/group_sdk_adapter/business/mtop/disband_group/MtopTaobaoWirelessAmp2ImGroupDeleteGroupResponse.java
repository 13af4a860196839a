/*
 * Wraps the delete-group reply. getData overrides BaseOutDo.getData with the narrower payload
 * type, so callers get this class's data object without a cast. As in the request, each accessor
 * defers to ipc$dispatch when the static $ipChange is set, and in that case it leaves the field
 * untouched.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.disband_group;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImGroupDeleteGroupResponse extends BaseOutDo {
	public static transient volatile IpChange $ipChange;
	private MtopTaobaoWirelessAmp2ImGroupDeleteGroupResponseData data;

	@Override
	public MtopTaobaoWirelessAmp2ImGroupDeleteGroupResponseData getData(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (MtopTaobaoWirelessAmp2ImGroupDeleteGroupResponseData)ipChange.ipc$dispatch("getData.()Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/disband_group/MtopTaobaoWirelessAmp2ImGroupDeleteGroupResponseData;", new Object[]{this});
		}
		return this.data;
	}

	public void setData(MtopTaobaoWirelessAmp2ImGroupDeleteGroupResponseData data){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/disband_group/MtopTaobaoWirelessAmp2ImGroupDeleteGroupResponseData;)V", new Object[]{this, data});
			return;
		}
        this.data = data;
	}
}
