/*
 * Request object for the event submit call. Beside the API name, version and two boolean flags, it
 * carries eventStr, accessKey and accessSecret as plain strings. Each accessor checks the static
 * $ipChange first: if it is non-null, the call is handed to ipc$dispatch along with the receiver
 * and arguments; if not, the private field is accessed directly. Values are stored as given,
 * without validation.
 */
package com.taobao.message.business.mtop.eventsubmit;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmp2EventSubmitRequest implements IMTOPDataObject {
	/**
	 * One field serves every instance; volatile makes a change from one thread visible to
	 * accessors on others.
	 */
	public static transient volatile IpChange $ipChange;
	/**
	 * Per-instance defaults that the setters below may overwrite.
	 */
	private String API_NAME = "mtop.com.taobao.wireless.amp2.event.submit"; 
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true; 
	private boolean NEED_SESSION = true;

	public String getAPI_NAME() {
		// Copying $ipChange into a local means the null test and the dispatch use one value, even
		// if the static field changes concurrently.
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The first array element is always this, and the string pairs the method name with
			// its descriptor, so a changed signature needs a matching string.
			return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
		}
		return this.API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
			return;
		}
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
		}
		return this.VERSION;
	}

	public void setVERSION(String VERSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
			return;
		}
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The Boolean returned by the dispatch is unboxed here, so a null result would throw
			// NullPointerException.
			return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
		}
		return this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// Wrapped in a Boolean object to fit the Object array.
			ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
			return;
		}
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
		}
		return this.NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
			return;
		}
		this.NEED_SESSION = NEED_SESSION;
	}

	//event
	private String eventStr;
	/**
	 * Stays null until setEventStr is called, because eventStr has no initializer.
	 */
	public String getEventStr() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getEventStr.()Ljava/lang/String;", new Object[]{this});
		}
		return this.eventStr;
	}

	public void setEventStr(String eventStr) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setEventStr.(Ljava/lang/String;)V", new Object[]{this , eventStr});
			return;
		}
		this.eventStr = eventStr;
	}

	//accessKey
	private String accessKey;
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
			ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this , accessKey});
			return;
		}
		this.accessKey = accessKey;
	}

	//Secret
	private String accessSecret;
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
			ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this , accessSecret});
			return;
		}
		this.accessSecret = accessSecret;
	}

}
