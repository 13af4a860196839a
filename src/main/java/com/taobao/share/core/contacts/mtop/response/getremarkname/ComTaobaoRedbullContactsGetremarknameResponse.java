/*
 * Wraps the remark-name request's result as a BaseOutDo whose data field carries the payload.
 * GetRemarkNameBusiness passes this class to startRequest and later reads getData() in onSuccess.
 * When $ipChange is set, both accessors hand the call and its arguments, with a signature string,
 * to ipc$dispatch and skip their own body.
 */
package com.taobao.share.core.contacts.mtop.response.getremarkname;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoRedbullContactsGetremarknameResponse extends BaseOutDo {
	public static transient volatile IpChange $ipChange;
	private ComTaobaoRedbullContactsGetremarknameResponseData data;

	@Override
	public ComTaobaoRedbullContactsGetremarknameResponseData getData() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (ComTaobaoRedbullContactsGetremarknameResponseData) ipChange
					.ipc$dispatch("getData.()Lcom/taobao/share/core/contacts/mtop/response/getremarkname/ComTaobaoRedbullContactsGetremarknameResponseData;", new Object[] { this });
		}
		return data;
	}

	public void setData(
			ComTaobaoRedbullContactsGetremarknameResponseData data) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setData.(Lcom/taobao/share/core/contacts/mtop/response/getremarkname/ComTaobaoRedbullContactsGetremarknameResponseData;)V", new Object[] { this, data });
		} else {
			this.data = data;
		}
	}
}
