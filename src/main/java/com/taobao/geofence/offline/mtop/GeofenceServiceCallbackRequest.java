/*
 * Carries a list of BizFenceDO records as an MTOP request body. It also holds an API name, a
 * version and two flags, which start out as the fence callback API, "1.0" and false. The list
 * arrives through the constructor, and the three identity strings start empty rather than null.
 * Every accessor first reads the shared static $ipChange. When that is non-null, the call goes to
 * its ipc$dispatch with a signature string and an array of the receiver plus any argument, and the
 * field itself is not touched.
 */
package com.taobao.geofence.offline.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.geofence.offline.domain.BizFenceDO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GeofenceServiceCallbackRequest implements IMTOPDataObject{
	/**
	 * Being static, this is one slot for the whole class, and every accessor of every instance
	 * checks it. Because it is volatile, a value written by one thread is seen by the next
	 * accessor call on any thread.
	 */
	public static transient volatile IpChange $ipChange;
	/**
	 * These are instance fields, not constants, so each request can be pointed at another API name
	 * or version through its setters without affecting other requests.
	 */
	private String API_NAME = "mtop.taobao.wlc.location.fenceCallback";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	
	/**
	 * A request whose setters are never called holds empty strings here, not null.
	 */
	private String userId = "";
    private String sid = "";
    private String deviceId = "";
	
	/**
	 * Holds the reference the caller passes, null included, so later changes the caller makes to
	 * that same list show up in this request.
	 */
	private List<BizFenceDO> list;
	
	public GeofenceServiceCallbackRequest(List<BizFenceDO> list) {
		this.list = list;
	}

	public String getAPI_NAME() {
		// The volatile field is copied into a local once, so the null check and the dispatch use
		// the same object even if another thread changes $ipChange in between.
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
		}
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// On the dispatch path the method returns right after ipc$dispatch, so this method
			// does not assign API_NAME, and any value the dispatch returns is discarded.
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, aPI_NAME});
			return;
		}
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
		}
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, vERSION});
			return;
		}
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The dispatch result is cast to Boolean and unboxed, so a null result from
			// ipc$dispatch would throw NullPointerException here.
			return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
		}
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, Boolean.valueOf(nEED_ECODE)});
			return;
		}
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
		}
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, Boolean.valueOf(nEED_SESSION)});
			return;
		}
		NEED_SESSION = nEED_SESSION;
	}

	public String getUserId() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
		}
		return userId;
	}

	public void setUserId(String userId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
			return;
		}
		this.userId = userId;
	}

	public String getSid() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getSid.()Ljava/lang/String;", new Object[]{this});
		}
		return sid;
	}

	public void setSid(String sid) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setSid.(Ljava/lang/String;)V", new Object[]{this, sid});
			return;
		}
		this.sid = sid;
	}

	public String getDeviceId() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getDeviceId.()Ljava/lang/String;", new Object[]{this});
		}
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setDeviceId.(Ljava/lang/String;)V", new Object[]{this, deviceId});
			return;
		}
		this.deviceId = deviceId;
	}

	@SuppressWarnings("unchecked")
	public List<BizFenceDO> getList() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The cast from Object to List<BizFenceDO> is unchecked, which is why the annotation
			// is needed; element types are not verified at this point.
			return (List<BizFenceDO>) ipChange.ipc$dispatch("getList.()Ljava/util/List;", new Object[]{this});
		}
		return list;
	}

	public void setList(List<BizFenceDO> list) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setList.(Ljava/util/List;)V", new Object[]{this, list});
			return;
		}
		this.list = list;
	}
}
