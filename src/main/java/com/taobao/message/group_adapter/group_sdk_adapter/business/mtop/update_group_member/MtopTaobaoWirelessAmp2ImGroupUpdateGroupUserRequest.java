/*
 * Holds the parameters for one call to the service operation named in API_NAME: the operation
 * name, its version, two boolean flags and four string parameters, each with a getter and a
 * setter. Every accessor first reads the static $ipChange. When it is non-null, the call goes to
 * its ipc$dispatch with a signature string and an Object array of this plus any argument, and the
 * field is neither read nor written. Otherwise the getter returns the field and the setter stores
 * its argument. Implementing IMTOPDataObject lets instances be passed where the mtop SDK expects
 * that type.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.update_group_member;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * mtop请求实体类
 *
 */
public class MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserRequest implements IMTOPDataObject{

	/**
	 * Static, so one value governs the accessors of every instance. Volatile, so a value set on
	 * one thread is seen by accessors running on others. While it is null, each accessor runs its
	 * own body.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * 接口名
	 */
	private String API_NAME = "mtop.taobao.wireless.amp2.im.group.updateGroupUser";
	/**
	 * API版本号
	 */
	private String VERSION = "1.0";
	/**
	 * 是否需要ecode
	 */
	private boolean NEED_ECODE = true;
	/**
	 * 是否需要session
	 */
	private boolean NEED_SESSION = true;
	/**
	 * The group user data goes out as a String, not as an object. This field and the three string
	 * parameters after it start as null and stay null until their setters are called.
	 */
	private String groupUserDTO = null;
	private String accessKey = null;
	private String accessSecret = null;
	/**
	 * 业务参数
	 */
	private String bizCtx = null;

	/**
	 * API_NAME is not final, so setAPI_NAME can replace the default operation name for a single
	 * instance.
	 */
	public String getAPI_NAME() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The signature string gives the method name and its JVM descriptor, here no arguments
			// and a String return. The result is cast to String, so the dispatcher must return a
			// String or null, or a ClassCastException follows.
			return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
		}
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The setter returns right after dispatch without storing, so the field keeps its old
			// value unless the dispatcher changes it.
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this,API_NAME});
			return;
		}
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
		}
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this,VERSION});
			return;
		}
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// Casting the Object result to boolean unboxes it, so a null result from the
			// dispatcher throws NullPointerException.
			return (boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
		}
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The boolean argument is boxed into a Boolean because the dispatcher takes its
			// arguments as an Object array.
			ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this,new Boolean(NEED_ECODE)});
			return;
		}
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this});
		}
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this,new Boolean(NEED_SESSION)});
			return;
		}
		this.NEED_SESSION = NEED_SESSION;
	}

	public String getGroupUserDTO() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getGroupUserDTO.()Ljava/lang/String;", new Object[]{this});
		}
		return this.groupUserDTO;
	}
	public void setGroupUserDTO(String groupUserDTO) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setGroupUserDTO.(Ljava/lang/String;)V", new Object[]{this,groupUserDTO});
			return;
		}
		this.groupUserDTO = groupUserDTO;
	}

	public String getAccessKey() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this});
		}
		return this.accessKey;
	}
	public void setAccessKey(String accessKey) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this,accessKey});
			return;
		}
		this.accessKey = accessKey;
	}

	public String getAccessSecret() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", new Object[]{this});
		}
		return this.accessSecret;
	}
	public void setAccessSecret(String accessSecret) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this,accessSecret});
			return;
		}
		this.accessSecret = accessSecret;
	}

	public String getBizCtx() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getBizCtx.()Ljava/lang/String;", new Object[]{this});
		}
		return this.bizCtx;
	}
	public void setBizCtx(String bizCtx) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setBizCtx.(Ljava/lang/String;)V", new Object[]{this,bizCtx});
			return;
		}
		this.bizCtx = bizCtx;
	}

}
