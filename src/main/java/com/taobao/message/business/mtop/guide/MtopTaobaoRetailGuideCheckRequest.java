/*
 * Holds the settings of the retail guide check call: an API name, version "1.0", and both flags
 * true. Unlike the other two requests, it declares no argument fields, so only these four values
 * can be set. Each getter and setter reads the static $ipChange first and, when it is non-null,
 * forwards the call to ipc$dispatch and returns the cast result. Only when it is null does the
 * accessor use the field.
 */
package com.taobao.message.business.mtop.guide;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoRetailGuideCheckRequest implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	private String API_NAME = "mtop.taobao.retail.guide.check";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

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
			// The trailing Z in the key is the JVM descriptor for boolean. The Object returned by
			// the dispatch is unboxed by the cast to boolean.
			return (boolean) change.ipc$dispatch("isNEED_ECODE.()Z", new java.lang.Object[]{this});
		}
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		IpChange change = $ipChange;
		if (change != null) {
			// On the dispatch path the field keeps its previous value. Only the else branch stores
			// the new flag.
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

}
