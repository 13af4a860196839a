/*
 * Describes a request for the mtop.bots.subscribe.relation.get call, parameterised by a botNick
 * that starts null. The API name, version 1.0 and two flags defaulting to true are kept as mutable
 * instance fields. Each accessor reads the static $ipChange once. A non-null handler receives the
 * call through ipc$dispatch with a descriptor and the arguments; otherwise the field is used
 * directly.
 */
package com.taobao.message.wangxin.business.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopBotsSubscribeRelationGetRequest implements IMTOPDataObject {

	public static transient volatile IpChange $ipChange = null;
	/**
	 * Instance fields rather than constants, so each request carries its own API name and version,
	 * and the setters change only that request.
	 */
	private String API_NAME = "mtop.bots.subscribe.relation.get";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * Identifies the bot for the relation lookup; null until setBotNick is called.
	 */
	private String botNick = null;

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
		// Returned directly only when no handler is installed; with a handler, the value comes
		// from ipc$dispatch and is unboxed.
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

	public String getBotNick() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return (String) ac$.ipc$dispatch("getBotNick.()Ljava/lang/String;", new Object[] { this });
		return botNick;
	}

	public void setBotNick(String botNick) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			// The instance and the new nick go in that order in the array, matching the
			// descriptor's single String parameter.
			ac$.ipc$dispatch("setBotNick.(Ljava/lang/String;)V", new Object[] { this, botNick });
		} else {
			this.botNick = botNick;
		}
	}

}
