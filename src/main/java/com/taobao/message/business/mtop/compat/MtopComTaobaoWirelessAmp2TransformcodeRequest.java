/*
 * Request object for the transformcode call, holding the API name, version and two boolean flags
 * next to the payload strings cCodes, accessKey and accessSecret. Every getter and setter first
 * reads the static $ipChange. When it is non-null, the call goes to ipc$dispatch and the field is
 * never touched. Otherwise the private field is read or written directly, with no check, so null
 * values pass straight through.
 */
package com.taobao.message.business.mtop.compat;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmp2TransformcodeRequest implements IMTOPDataObject {
	/**
	 * Shared by all instances; volatile so a value set on one thread is seen by accessors running
	 * on other threads.
	 */
	public static transient volatile IpChange $ipChange;
	/**
	 * These four defaults are set on each new instance, and the matching setters can replace them.
	 */
	private String API_NAME = "mtop.com.taobao.wireless.amp2.transformcode"; 
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true; 
	private boolean NEED_SESSION = true;

	public String getAPI_NAME() {
		// Reading the volatile field once into a local keeps the null check and the dispatch on
		// the same object, even if another thread clears $ipChange in between.
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The string joins the method name with its JVM descriptor, here no arguments and a
			// String result. The array holds this first, then any arguments in order.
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
			// The dispatched result is cast to Boolean and unboxed, so it must be a non-null
			// Boolean.
			return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
		}
		return this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The primitive is boxed because arguments travel in an Object array.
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


	//CCodes
	private String cCodes;
	/**
	 * Returns null until setCCodes runs, since the field has no initializer.
	 */
	public String getCCodes() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getCCodes.()Ljava/lang/String;", new Object[]{this});
		}
		return this.cCodes;
	}

	public void setCCodes(String CCodes) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setCCodes.(Ljava/lang/String;)V", new Object[]{this , CCodes});
			return;
		}
		this.cCodes = CCodes;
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

	/**
	 * Like accessKey, this starts as null and is stored exactly as given.
	 */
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
