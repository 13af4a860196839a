/*
 * Holds the request parameters for the batch join call: a fixed API name and version, two flags
 * that start true, and five business strings, including groupUserDTOList, that stay null until
 * set. It matches the delete request field for field apart from groupUserDTOList, and it uses the
 * same accessor pattern. Each accessor reads the static $ipChange once and, when it is non-null,
 * forwards to ipc$dispatch with a descriptor and an argument array led by this. Otherwise it uses
 * the field directly.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.join_group;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupRequest implements IMTOPDataObject {
	/**
	 * One value is shared by every instance. Copying it into a local in each method keeps the null
	 * test and the call on the same reference if another thread swaps it.
	 */
	public static transient volatile IpChange $ipChange;

	// API名字（注意大小写）
	private String API_NAME = "mtop.taobao.wireless.amp2.im.group.batchJoinGroup";
	/**
	 * These are instance fields rather than constants, so the setters below can point one request
	 * at another name or version; API_NAME starts as the batch join name.
	 */
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * 业务数据
	 */
	private String accessKey = null;
	private String entityId = null;
	/**
	 * Held as a single String, not a collection, so a list of group users must already be encoded
	 * as text before setGroupUserDTOList is called.
	 */
	private String groupUserDTOList = null;
	private String accessSecret = null;
	private String bizCtx = null;

	public String getAPI_NAME(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The dispatched value is cast to String, so any other return type throws
			// ClassCastException.
			return (String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
		}
		return this.API_NAME;
	}

	public void setAPI_NAME(String apiName){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
			// When a dispatcher exists, this return skips the assignment, so the field keeps its
			// earlier value.
			return;
		}
        this.API_NAME = apiName;
	}

	public String getVERSION(){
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
			// Unboxing means a null dispatch result throws NullPointerException instead of
			// yielding a flag.
			return ((Boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
		}
		return this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean needEcode){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// new Boolean boxes the flag for the Object[] argument array; the descriptor (Z)V
			// names one boolean parameter and no return value.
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
		return this.NEED_SESSION;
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

	public String getGroupUserDTOList(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String)ipChange.ipc$dispatch("getGroupUserDTOList.()Ljava/lang/String;", new Object[]{this});
		}
		return this.groupUserDTOList;
	}

	public void setGroupUserDTOList(String groupUserDTOList){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The string is passed to the dispatcher unchanged; nothing here checks that it is
			// non-null or well formed.
			ipChange.ipc$dispatch("setGroupUserDTOList.(Ljava/lang/String;)V", new Object[]{this, groupUserDTOList});
			return;
		}
        this.groupUserDTOList = groupUserDTOList;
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
