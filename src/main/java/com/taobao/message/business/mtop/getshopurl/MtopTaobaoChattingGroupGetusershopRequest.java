/*
 * Holds the input of one remote call as a mutable bean with four settings (an API name, a version
 * and two flags) and two call arguments, groupId and userId. Every getter and setter first reads
 * the static $ipChange. When it is set, the call is passed to ipc$dispatch and the field is
 * neither read nor written. Only when it is null do the accessors use the fields, so the class
 * then acts as a plain bean.
 */
package com.taobao.message.business.mtop.getshopurl;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoChattingGroupGetusershopRequest implements IMTOPDataObject {
	/**
	 * Shared by all instances. Volatile, so each accessor sees the latest assignment made from any
	 * thread.
	 */
	public static transient volatile IpChange $ipChange;
	private String API_NAME = "mtop.taobao.chatting.group.getusershop";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	/**
	 * groupId starts as null and userId as 0. Nothing here checks them, so a caller that skips the
	 * setters leaves these defaults.
	 */
	private String groupId = null;
	private long userId = 0;

	public String getAPI_NAME() {
		IpChange change = $ipChange;
		if (change != null) {
			// The dispatch key is the method name followed by its JVM descriptor (no arguments,
			// returning String), and the argument array starts with this.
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

	public String getGroupId() {
		IpChange change = $ipChange;
		if (change != null) {
			return (java.lang.String) change.ipc$dispatch("getGroupId.()Ljava/lang/String;", new java.lang.Object[]{this});
		}
		return groupId;
	}

	public void setGroupId(String groupId) {
		IpChange change = $ipChange;
		if (change != null) {
			// On this path the new value goes only into the argument array, so this.groupId keeps
			// its old value.
			change.ipc$dispatch("setGroupId.(Ljava/lang/String;)V", new java.lang.Object[]{this,groupId});
		} else {
			this.groupId = groupId;
		}
	}

	public long getUserId() {
		IpChange change = $ipChange;
		if (change != null) {
			// The dispatch returns an Object. Reading it through Number.longValue yields the long
			// from any numeric wrapper.
			return ((Number) change.ipc$dispatch("getUserId.()J", new java.lang.Object[]{this})).longValue();
		}
		return userId;
	}

	public void setUserId(long userId) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setUserId.(J)V", new java.lang.Object[]{this,userId});
		} else {
			this.userId = userId;
		}
	}

}
