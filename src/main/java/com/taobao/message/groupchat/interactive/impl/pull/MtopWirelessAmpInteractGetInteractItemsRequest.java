/*
 * Holds the parameters for one call to the getInteractItems MTOP API: the API name, version, ecode
 * and session flags, plus sessionViewId and msgId. Every accessor first reads the static $ipChange
 * hook. When a hook is installed, the accessor passes the call to ipc$dispatch as a signature
 * string and an argument array starting with this, and returns or stops there. Otherwise it reads
 * or writes the instance field. The name, version and flags are per-instance fields, so changing
 * one affects only that request object.
 */
package com.taobao.message.groupchat.interactive.impl.pull;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWirelessAmpInteractGetInteractItemsRequest implements IMTOPDataObject {
    
	/**
	 * Shared by all instances and read once into a local at the start of each method, so a hook
	 * set or cleared mid-call does not change which path that call takes.
	 */
	public static transient volatile IpChange $ipChange;
	
	/**
	 * the api name
     */
	private String API_NAME = "mtop.wireless.amp.interact.getInteractItems";
	
	/**  
	 * the api version
	 **/
	private String VERSION = "1.0";
	
	/**
	 * the api need ecode or not
	 */
	private boolean NEED_ECODE = true;
	
	/**
	 * the api need session or not
	 */
	private boolean NEED_SESSION = true;

	/**
	 * Both ids start as null and stay null until their setters run; the getters then return null.
	 */
	private String sessionViewId = null;
	
	private String msgId = null;
	
	public MtopWirelessAmpInteractGetInteractItemsRequest() {
	}

	public String getAPI_NAME() {
		IpChange ipChange = $ipChange;
		// The instanceof test is false for null, so the branch runs only when a hook is installed;
		// the result is cast to String, so a hook returning another type throws
		// ClassCastException.
		if (ipChange != null && ipChange instanceof IpChange) { return (String) ipChange
				.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[] { this }); }
		return API_NAME;
	}

	public void setAPI_NAME(String aPI) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			// The hook receives this followed by the new value, and the early return leaves the
			// field untouched whenever a hook handles the call.
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[] { this, aPI });
			return;
		}
		API_NAME = aPI;
	}

	public String getVERSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) { return (String) ipChange
				.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[] { this }); }
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[] { this, vERSION });
			return;
		}
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		IpChange ipChange = $ipChange;
		// A boolean result comes back boxed, so it is cast to Boolean and unboxed; a null return
		// from the hook would throw NullPointerException here.
		if (ipChange != null && ipChange instanceof IpChange) { return ((Boolean) ipChange
				.ipc$dispatch("isNEED_ECODE.()Z", new Object[] { this })).booleanValue(); }
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			// The primitive flag is boxed into a new Boolean because ipc$dispatch takes an Object
			// array.
			ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[] { this, new Boolean(nEED_ECODE) });
			return;
		}
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) { return ((Boolean) ipChange
				.ipc$dispatch("isNEED_SESSION.()Z", new Object[] { this })).booleanValue(); }
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[] { this, new Boolean(nEED_SESSION) });
			return;
		}
		NEED_SESSION = nEED_SESSION;
	}

	public String getSessionViewId() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) { return (String) ipChange
				.ipc$dispatch("getSessionViewId.()Ljava/lang/String;", new Object[] { this }); }
		return sessionViewId;
	}

	public void setSessionViewId(String sessionViewId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setSessionViewId.(Ljava/lang/String;)V", new Object[] { this, sessionViewId });
			return;
		}
		this.sessionViewId = sessionViewId;
	}

	public String getMsgId() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) { return (String) ipChange
				.ipc$dispatch("getMsgId.()Ljava/lang/String;", new Object[] { this }); }
		return msgId;
	}

	public void setMsgId(String msgId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setMsgId.(Ljava/lang/String;)V", new Object[] { this, msgId });
			return;
		}
		this.msgId = msgId;
	}

}
