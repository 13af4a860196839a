/*
 * Holds the request parameters for the group delete call: a fixed API name and version, two flags
 * that start true, and four business strings (accessKey, entityId, accessSecret, bizCtx) that stay
 * null until a caller sets them. Every accessor follows one pattern. It reads the shared static
 * $ipChange once. If that is non-null, it hands the call to ipc$dispatch with a descriptor string
 * and an argument array whose first slot is this, and returns that result without touching the
 * field. Only when $ipChange is null does the accessor read or write the field itself.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.disband_group;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupDeleteGroupRequest implements IMTOPDataObject {
	/**
	 * This value is shared by all instances of the class. Each method copies it once into a local,
	 * so the null test and the dispatch see the same reference even if another thread replaces it;
	 * volatile makes such a replacement visible across threads.
	 */
	public static transient volatile IpChange $ipChange;

	// API名字（注意大小写）
	private String API_NAME = "mtop.taobao.wireless.amp2.im.group.deleteGroup";
	/**
	 * VERSION pairs with API_NAME to name the call. Both are instance fields rather than
	 * constants, so setAPI_NAME and setVERSION can retarget a single request object.
	 */
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * 业务数据
	 */
	private String accessKey = null;
	private String entityId = null;
	private String accessSecret = null;
	private String bizCtx = null;

	public String getAPI_NAME(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The dispatch result is cast straight to String, so a dispatcher that returns another
			// type makes this throw ClassCastException.
			return (String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
		}
		return API_NAME;
	}

	public void setAPI_NAME(String apiName){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
			// Returning here means the field keeps its old value whenever a dispatcher is
			// installed.
			return;
		}
        this.API_NAME = apiName;
	}

	public String getVERSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String)ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
		}
		return this.VERSION;
	}

	public void setVERSION(String version){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, version});
			return;
		}
        this.VERSION = version;
	}

	public boolean isNEED_ECODE(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The Boolean result is unboxed, so a null from ipc$dispatch throws
			// NullPointerException here rather than returning false.
			return ((Boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
		}
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean needEcode){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The primitive is boxed because the argument array holds only objects; the descriptor
			// (Z)V marks one boolean parameter and a void return.
			ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(needEcode)});
			return;
		}
        this.NEED_ECODE = needEcode;
	}

	public boolean isNEED_SESSION(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
		}
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean needSession){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(needSession)});
			return;
		}
        this.NEED_SESSION = needSession;
	}

	public String getAccessKey(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String)ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this});
		}
		return this.accessKey;
	}

	public void setAccessKey(String accessKey){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, accessKey});
			return;
		}
        this.accessKey = accessKey;
	}

	public String getEntityId(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String)ipChange.ipc$dispatch("getEntityId.()Ljava/lang/String;", new Object[]{this});
		}
		return this.entityId;
	}

	public void setEntityId(String entityId){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setEntityId.(Ljava/lang/String;)V", new Object[]{this, entityId});
			return;
		}
        this.entityId = entityId;
	}

	public String getAccessSecret(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String)ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", new Object[]{this});
		}
		return this.accessSecret;
	}

	public void setAccessSecret(String accessSecret){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this, accessSecret});
			return;
		}
        this.accessSecret = accessSecret;
	}

	public String getBizCtx(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String)ipChange.ipc$dispatch("getBizCtx.()Ljava/lang/String;", new Object[]{this});
		}
		return this.bizCtx;
	}

	public void setBizCtx(String bizCtx){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setBizCtx.(Ljava/lang/String;)V", new Object[]{this, bizCtx});
			return;
		}
        this.bizCtx = bizCtx;
	}


}
