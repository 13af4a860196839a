/*
 * Holds the remark-name payload: a recommend name, a map from number key to friend info, and a
 * millisecond timestamp. The same object arrives from the server inside the response and is also
 * written to and parsed from the persisted JSON cache, so these getter and setter pairs define the
 * cached format. Each accessor defers to $ipChange.ipc$dispatch when that field is set.
 */
package com.taobao.share.core.contacts.mtop.response.getremarkname;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoRedbullContactsGetremarknameResponseData implements
		IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	private String recommendName ;
	/**
	 * Keys must match the form GetRemarkNameBusiness.getRemarkName looks up through
	 * ContactUtils.encodeNumber. The map may be null, and readers check for that.
	 */
	private HashMap<String,GetRemarknameFriendInfo> friendInfo ;
	/**
	 * Epoch milliseconds, stamped just before the data is persisted. isNeedRemoteFetch compares it
	 * with the current time to decide whether the cache is stale.
	 */
	private long dateTime;

	public String getRecommendName() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getRecommendName.()Ljava/lang/String;", new Object[] { this });
		}
		return recommendName;
	}

	public void setRecommendName(String recommendName) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setRecommendName.(Ljava/lang/String;)V", new Object[] { this, recommendName });
		} else {
			this.recommendName = recommendName;
		}
	}

	public HashMap<String,GetRemarknameFriendInfo> getFriendInfo() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (HashMap) ipChange.ipc$dispatch("getFriendInfo.()Ljava/util/HashMap;", new Object[] { this });
		}
		return friendInfo;
	}

	public void setFriendInfo(HashMap<String,GetRemarknameFriendInfo> friendInfo) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setFriendInfo.(Ljava/util/HashMap;)V", new Object[] { this, friendInfo });
		} else {
			this.friendInfo = friendInfo;
		}
	}

	public long getDateTime() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("getDateTime.()J", new Object[] { this })).longValue();
		}
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setDateTime.(J)V", new Object[] { this, new Long(dateTime) });
		} else {
			this.dateTime = dateTime;
		}
	}
}
