/*
 * Describes a request for the mtop.bcpush.rights.modified.tip.check call. It carries the API name,
 * version 1.0, two flags that default to true, and a mainAccountNick parameter that starts null.
 * All of these are instance fields with getters and setters, so each request can be changed on its
 * own. Every accessor defers to ipc$dispatch when the static $ipChange handler is set and
 * otherwise uses the field directly.
 */
package com.taobao.message.wangxin.business.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopBcpushRightsModifiedTipCheckRequest implements IMTOPDataObject {

	public static transient volatile IpChange $ipChange = null;
	/**
	 * Non-static and non-final, so setAPI_NAME changes the target of this instance only.
	 */
	private String API_NAME = "mtop.bcpush.rights.modified.tip.check";
	private String VERSION = "1.0";
	/**
	 * Both flags default to true, and the is-prefixed getters expose them as booleans.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * The request's only call-specific parameter; it stays null unless setMainAccountNick is
	 * called.
	 */
	private String mainAccountNick = null;

	public String getAPI_NAME() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return (String) ac$.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[] { this });
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			ac$.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[] { this, aPI_NAME });
		} else {
			API_NAME = aPI_NAME;
		}
	}

	public String getVERSION() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return (String) ac$.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[] { this });
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			ac$.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[] { this, vERSION });
		} else {
			VERSION = vERSION;
		}
	}

	public boolean isNEED_ECODE() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return ((Boolean) ac$.ipc$dispatch("isNEED_ECODE.()Z", new Object[] { this })).booleanValue();
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			ac$.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[] { this, Boolean.valueOf(nEED_ECODE) });
		} else {
			NEED_ECODE = nEED_ECODE;
		}
	}

	public boolean isNEED_SESSION() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return ((Boolean) ac$.ipc$dispatch("isNEED_SESSION.()Z", new Object[] { this })).booleanValue();
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			ac$.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[] { this, Boolean.valueOf(nEED_SESSION) });
		} else {
			NEED_SESSION = nEED_SESSION;
		}
	}

	public String getMainAccountNick() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return (String) ac$.ipc$dispatch("getMainAccountNick.()Ljava/lang/String;", new Object[] { this });
		return mainAccountNick;
	}

	public void setMainAccountNick(String mainAccountNick) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			// A setter handled through the dispatcher leaves mainAccountNick as it was unless the
			// handler writes it.
			ac$.ipc$dispatch("setMainAccountNick.(Ljava/lang/String;)V", new Object[] { this, mainAccountNick });
		} else {
			this.mainAccountNick = mainAccountNick;
		}
	}
}
