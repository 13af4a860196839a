/*
 * Holds the input of the getusercardinfo call: an API name, a version, two flags, and the
 * arguments friendUserId and from. Unlike the group shop request, its defaults are version "2.0"
 * and NEED_ECODE true. Each accessor reads $ipChange first and, when it is non-null, forwards to
 * ipc$dispatch with a key made of the method name plus JVM descriptor, returning the cast result.
 * Only when $ipChange is null does the accessor touch its own field.
 */
package com.taobao.message.business.mtop.getusercard;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoRedbullGetusercardinfoRequest implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	private String API_NAME = "com.taobao.redbull.getusercardinfo";
	private String VERSION = "2.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * friendUserId starts at 0 and from at null. No setter validates its input, so 0, null or an
	 * empty string are stored as given.
	 */
	private long friendUserId = 0;
	private String from = null;

	public String getAPI_NAME() {
		IpChange change = $ipChange;
		if (change != null) {
			return (java.lang.String) change.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new java.lang.Object[]{this});
		}
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new java.lang.Object[]{this,API_NAME});
		} else {
			this.API_NAME = API_NAME;
		}
	}

	public String getVERSION() {
		IpChange change = $ipChange;
		if (change != null) {
			return (java.lang.String) change.ipc$dispatch("getVERSION.()Ljava/lang/String;", new java.lang.Object[]{this});
		}
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new java.lang.Object[]{this,VERSION});
		} else {
			this.VERSION = VERSION;
		}
	}

	public boolean isNEED_ECODE() {
		IpChange change = $ipChange;
		if (change != null) {
			return (boolean) change.ipc$dispatch("isNEED_ECODE.()Z", new java.lang.Object[]{this});
		}
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setNEED_ECODE.(Z)V", new java.lang.Object[]{this,NEED_ECODE});
		} else {
			this.NEED_ECODE = NEED_ECODE;
		}
	}

	public boolean isNEED_SESSION() {
		IpChange change = $ipChange;
		if (change != null) {
			return (boolean) change.ipc$dispatch("isNEED_SESSION.()Z", new java.lang.Object[]{this});
		}
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setNEED_SESSION.(Z)V", new java.lang.Object[]{this,NEED_SESSION});
		} else {
			this.NEED_SESSION = NEED_SESSION;
		}
	}

	public long getFriendUserId() {
		IpChange change = $ipChange;
		if (change != null) {
			// The boxed dispatch result is read through Number.longValue, so any numeric wrapper
			// gives the long.
			return ((Number) change.ipc$dispatch("getFriendUserId.()J", new java.lang.Object[]{this})).longValue();
		}
		return friendUserId;
	}

	public void setFriendUserId(long friendUserId) {
		IpChange change = $ipChange;
		if (change != null) {
			// friendUserId is autoboxed to Long to fit the Object array. The field itself is left
			// unchanged on this path.
			change.ipc$dispatch("setFriendUserId.(J)V", new java.lang.Object[]{this,friendUserId});
		} else {
			this.friendUserId = friendUserId;
		}
	}

	public String getFrom() {
		IpChange change = $ipChange;
		if (change != null) {
			// The cast assumes the dispatch result is a String or null.
			return (java.lang.String) change.ipc$dispatch("getFrom.()Ljava/lang/String;", new java.lang.Object[]{this});
		}
		return from;
	}

	public void setFrom(String from) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setFrom.(Ljava/lang/String;)V", new java.lang.Object[]{this,from});
		} else {
			this.from = from;
		}
	}

}
