/*
 * Carries one contact's remark name and serves as the value type of the payload's friend map.
 * GetRemarkNameBusiness reuses these entries and changes them in place when it merges updates.
 * Accessors defer to $ipChange.ipc$dispatch when that field is set.
 */
package com.taobao.share.core.contacts.mtop.response.getremarkname;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetRemarknameFriendInfo implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	private String remarkName;

	public String getRemarkName() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getRemarkName.()Ljava/lang/String;", new Object[] { this });
		}
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setRemarkName.(Ljava/lang/String;)V", new Object[] { this, remarkName});
		} else {
			this.remarkName = remarkName;
		}
	}
}
