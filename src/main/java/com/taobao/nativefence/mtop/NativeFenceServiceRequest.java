/*
 * Carries the parameters of the fence-download call: an API name, a version, two flags and a
 * coordinate pair. NativeFenceRestService.queryFenceService fills in the coordinates before
 * passing the object to RemoteBusiness.build. Every accessor first checks $ipChange. When the hook
 * is set, the call is forwarded to it with its arguments boxed, and the local field is neither
 * read nor written.
 */
package com.taobao.nativefence.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NativeFenceServiceRequest implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	/**
	 * API name and version are per-instance, non-final fields, so a setter changes them for one
	 * request object only.
	 */
	private String API_NAME = "mtop.taobao.lbsplatform.fencedownload";
	private String VERSION = "1.0";
	/**
	 * Both flags start as false and change only through their setters.
	 */
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	/**
	 * Coordinates stay 0.0 until setLng and setLat are called.
	 */
	private double lng;
	private double lat;

	public double getLng() {
		IpChange change = $ipChange;
		// With the hook set, its return value is cast to Number and unboxed, so it must be a
		// non-null numeric object.
		return change != null?((Number)change.ipc$dispatch("getLng.()D", new Object[] { this })).doubleValue():this.lng;
	}

	public void setLng(double lng) {
		IpChange change = $ipChange;
		if(change != null) {
			// The double is boxed to fit the Object[] argument list, and this.lng is left
			// unchanged on this path.
			change.ipc$dispatch("setLng.(D)V", new Object[] { this, new Double(lng) });
		} else {
			this.lng = lng;
		}
	}

	public double getLat() {
		IpChange change = $ipChange;
		return change != null?((Number)change.ipc$dispatch("getLat.()D", new Object[] { this })).doubleValue():this.lat;
	}

	public void setLat(double lat) {
		IpChange change = $ipChange;
		if(change != null) {
			change.ipc$dispatch("setLat.(D)V", new Object[] { this, new Double(lat) });
		} else {
			this.lat = lat;
		}
	}

	public String getAPI_NAME() {
		IpChange change = $ipChange;
		return change != null?(String)change.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[] { this }):this.API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		IpChange change = $ipChange;
		if(change != null) {
			change.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[] { this, API_NAME });
		} else {
			this.API_NAME = API_NAME;
		}
	}

	public String getVERSION() {
		IpChange change = $ipChange;
		return change != null?(String)change.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[] { this }):this.VERSION;
	}

	public void setVERSION(String VERSION) {
		IpChange change = $ipChange;
		if(change != null) {
			change.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[] { this, VERSION });
		} else {
			this.VERSION = VERSION;
		}
	}

	public boolean isNEED_ECODE() {
		IpChange change = $ipChange;
		// Boolean getters cast the hook's result to Boolean and unbox it, the same way the numeric
		// getters do.
		return change != null?((Boolean)change.ipc$dispatch("isNEED_ECODE.()Z", new Object[] { this })).booleanValue():this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		IpChange change = $ipChange;
		if(change != null) {
			change.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[] { this, new Boolean(NEED_ECODE) });
		} else {
			this.NEED_ECODE = NEED_ECODE;
		}
	}

	public boolean isNEED_SESSION() {
		IpChange change = $ipChange;
		return change != null?((Boolean)change.ipc$dispatch("isNEED_SESSION.()Z", new Object[] { this })).booleanValue():this.NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		IpChange change = $ipChange;
		if(change != null) {
			change.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[] { this, new Boolean(NEED_SESSION) });
		} else {
			this.NEED_SESSION = NEED_SESSION;
		}
	}
}
