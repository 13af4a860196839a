/*
 * Carries a device location query as an MTOP request body. The body holds boxed longitude and
 * latitude, lists of ClientWifiDO and ClientCellDO records, a timestamp string, a verson string
 * and three identity strings. It also holds an API name, a version and two flags, preset to the
 * fence service API, "1.0" and false. There is no explicit constructor, so callers use the default
 * one and fill the fields through setters. Every accessor checks the shared static $ipChange first
 * and forwards to its ipc$dispatch when it is set, leaving the field untouched.
 */
package com.taobao.geofence.offline.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.nonetwork.offline.domain.ClientCellDO;
import com.taobao.nonetwork.offline.domain.ClientWifiDO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GeofenceServiceRequest implements IMTOPDataObject{
	/**
	 * One class-wide slot: a non-null value here reroutes every getter and setter of every
	 * instance through ipc$dispatch.
	 */
	public static transient volatile IpChange $ipChange;
	/**
	 * These are plain instance fields with defaults, so a single request can be retargeted by its
	 * setters without affecting others.
	 */
	private String API_NAME = "mtop.taobao.wlc.location.fenceService";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	
	/**
	 * Boxed Double rather than double, so an unset coordinate stays null instead of reading as
	 * 0.0, and the getter returns that null unchanged.
	 */
	private Double longitude;//经度
	private Double latitude;//纬度
	/**
	 * Both lists stay null until set, and the setters store the caller's own list reference rather
	 * than a new list.
	 */
	private List<ClientWifiDO> wifis;
	private List<ClientCellDO> cells;
	/**
	 * Stored as a String with an explicit null default; this class never parses or checks its
	 * contents.
	 */
	private String timestamp = null;
	/**
	 * This is separate from VERSION. VERSION defaults to "1.0" and belongs with the API name,
	 * while verson has no default and stays null until setVerson is called.
	 */
	private String verson; //版本号
	
	/**
	 * These default to empty strings, so a request built without calling these setters still holds
	 * non-null values here.
	 */
	private String userId = "";
    private String sid = "";
    private String deviceId = "";
    
	public String getAPI_NAME() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
		}
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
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

	public Double getLongitude() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The dispatch result is cast straight to Double, so a null from ipc$dispatch passes
			// through as null.
			return (Double) ipChange.ipc$dispatch("getLongitude.()Ljava/lang/Double;", new Object[]{this});
		}
		return longitude;
	}

	public void setLongitude(Double longitude) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setLongitude.(Ljava/lang/Double;)V", new Object[]{this, longitude});
			return;
		}
		this.longitude = longitude;
	}

	public Double getLatitude() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Double) ipChange.ipc$dispatch("getLatitude.()Ljava/lang/Double;", new Object[]{this});
		}
		return latitude;
	}

	public void setLatitude(Double latitude) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setLatitude.(Ljava/lang/Double;)V", new Object[]{this, latitude});
			return;
		}
		this.latitude = latitude;
	}

	@SuppressWarnings("unchecked")
	public List<ClientWifiDO> getWifis() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The cast from Object to List<ClientWifiDO> is unchecked, hence the annotation;
			// element types are not verified here.
			return (List<ClientWifiDO>) ipChange.ipc$dispatch("getWifis.()Ljava/util/List;", new Object[]{this});
		}
		return wifis;
	}

	public void setWifis(List<ClientWifiDO> wifis) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setWifis.(Ljava/util/List;)V", new Object[]{this, wifis});
			return;
		}
		this.wifis = wifis;
	}

	@SuppressWarnings("unchecked")
	public List<ClientCellDO> getCells() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (List<ClientCellDO>) ipChange.ipc$dispatch("getCells.()Ljava/util/List;", new Object[]{this});
		}
		return cells;
	}

	public void setCells(List<ClientCellDO> cells) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setCells.(Ljava/util/List;)V", new Object[]{this, cells});
			return;
		}
		this.cells = cells;
	}

	public String getTimestamp() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getTimestamp.()Ljava/lang/String;", new Object[]{this});
		}
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setTimestamp.(Ljava/lang/String;)V", new Object[]{this, timestamp});
			return;
		}
		this.timestamp = timestamp;
	}

	/**
	 * This returns the verson field, which is distinct from the VERSION field read by getVERSION.
	 */
	public String getVerson() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getVerson.()Ljava/lang/String;", new Object[]{this});
		}
		return verson;
	}

	public void setVerson(String verson) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setVerson.(Ljava/lang/String;)V", new Object[]{this, verson});
			return;
		}
		this.verson = verson;
	}

	public String getUserId() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
		}
		return userId;
	}

	/**
	 * When $ipChange is set, the argument is only passed to ipc$dispatch, and the early return
	 * skips the assignment below.
	 */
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
}
