/*
 * Holds the parameters of a conversation attribute update call for the mtop SDK: API name and
 * version, two request flags, and the strings convList, accessKey, sdkVersion and accessSecret.
 * Each getter and setter first reads the static $ipChange. When it is set, the call goes to its
 * ipc$dispatch with a method key and the arguments, and the instance field is neither read nor
 * written. Only when $ipChange is null do the accessors act on the fields directly. No value is
 * checked or formatted, so a null string stays null.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.update_conversation;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConvUpdateAttrRequest implements IMTOPDataObject{
	/**
	 * Static, so one assignment redirects the accessors of every instance of this class; volatile
	 * makes a new value visible to other threads without locking.
	 */
	public static transient volatile IpChange $ipChange;
    private String API_NAME = "mtop.taobao.wireless.amp2.im.conv.updateAttr";
	private String VERSION = "1.0";
	/**
	 * Both flags start true, the opposite of the message delete request's defaults.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	private String convList = null;
	private String accessKey = null;
	private String sdkVersion = null;
	private String accessSecret = null;
	public String getAPI_NAME() {
		// Read once into a local so the null check and the dispatch use the same reference, even
		// if another thread changes $ipChange in between.
		IpChange change = $ipChange;
		if (change != null) {
			// The key is the method name plus its JVM descriptor, and the array holds this
			// followed by any arguments.
			return (String) change.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
		}
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, aPI_NAME});
			return;
		}
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
		}
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, vERSION});
			return;
		}
		VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		IpChange change = $ipChange;
		if (change != null) {
			// booleanValue() is called on the dispatcher's return, so that return must be a
			// non-null Boolean.
			return ((Boolean) change.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
		}
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		IpChange change = $ipChange;
		if (change != null) {
			// The flag is boxed so it fits the Object array, and the early return leaves the field
			// unchanged.
			change.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(nEED_ECODE)});
			return;
		}
		NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		IpChange change = $ipChange;
		if (change != null) {
			return ((Boolean) change.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
		}
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(nEED_SESSION)});
			return;
		}
		NEED_SESSION = nEED_SESSION;
	}
	public String getConvList() {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("getConvList.()Ljava/lang/String;", new Object[]{this});
		}
		return convList;
	}
	public void setConvList(String convList) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setConvList.(Ljava/lang/String;)V", new Object[]{this, convList});
			return;
		}
		this.convList = convList;
	}
	public String getAccessKey() {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this});
		}
		return accessKey;
	}
	public void setAccessKey(String accessKey) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, accessKey});
			return;
		}
		this.accessKey = accessKey;
	}
	public String getSdkVersion() {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("getSdkVersion.()Ljava/lang/String;", new Object[]{this});
		}
		return sdkVersion;
	}
	public void setSdkVersion(String sdkVersion) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setSdkVersion.(Ljava/lang/String;)V", new Object[]{this, sdkVersion});
			return;
		}
		this.sdkVersion = sdkVersion;
	}
	public String getAccessSecret() {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", new Object[]{this});
		}
		return accessSecret;
	}
	public void setAccessSecret(String accessSecret) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this, accessSecret});
			return;
		}
		this.accessSecret = accessSecret;
	}
	
	
}
