/*
 * Carries the reply of the getusershop call. It extends BaseOutDo and overrides getData with the
 * narrower return type MtopTaobaoChattingGroupGetusershopResponseData, which Java allows as a
 * covariant return. Both accessors defer to $ipChange when it is set. Otherwise they use the
 * private data field, which stays null until setData runs.
 */
package com.taobao.message.business.mtop.getshopurl;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoChattingGroupGetusershopResponse extends BaseOutDo {
	public static transient volatile IpChange $ipChange;
	private MtopTaobaoChattingGroupGetusershopResponseData data;

	@Override
	public MtopTaobaoChattingGroupGetusershopResponseData getData() {
		IpChange change = $ipChange;
		if (change != null) {
			return (com.taobao.message.business.mtop.getshopurl.MtopTaobaoChattingGroupGetusershopResponseData) change.ipc$dispatch("getData.()Lcom/taobao/message/business/mtop/getshopurl/MtopTaobaoChattingGroupGetusershopResponseData;", new java.lang.Object[]{this});
		}
		return data;
	}

	public void setData(MtopTaobaoChattingGroupGetusershopResponseData data) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setData.(Lcom/taobao/message/business/mtop/getshopurl/MtopTaobaoChattingGroupGetusershopResponseData;)V", new java.lang.Object[]{this,data});
		} else {
			this.data = data;
		}
	}

}
