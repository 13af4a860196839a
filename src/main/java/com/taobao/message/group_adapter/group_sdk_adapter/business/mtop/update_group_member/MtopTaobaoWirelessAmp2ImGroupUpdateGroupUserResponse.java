/*
 * Wraps the reply of the update operation. It extends BaseOutDo and overrides getData to return
 * the typed reply data held in a private field. Both accessors hand the call to $ipChange when it
 * is set, and otherwise read or write the field directly.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.update_group_member;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 *
 * mtop回包实体类
 *
 */
public class MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserResponse extends BaseOutDo {

	public static transient volatile IpChange $ipChange;

	/**
	 * Null until setData is called. getData returns this same reference, and the reply carries
	 * nothing else of its own.
	 */
	private MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserResponseData data;
	/**
	 * 获取 回包数据
	 */
	@Override
	public MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserResponseData getData() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/update_group_member/MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserResponseData;", new Object[]{this});
		}
		return data;
	}
	/**
	 * 设置 回包数据
	 */
	public void setData(MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserResponseData data) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/update_group_member/MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserResponseData;)V", new Object[]{this,data});
			return;
		}
		this.data = data;
	}
}
