/*
 * Carries a list of IBeaconDO records as an MTOP request body. It also holds an API name, a
 * version and two flags, preset to the iBeacon fence callback API, "1.0" and false. The list comes
 * in through the constructor and can be replaced by setiBeaconList, and there are no identity
 * string fields. Every accessor, toString included, defers to the shared static $ipChange when it
 * is set and otherwise works on the fields directly.
 */
package com.taobao.geofence.offline.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.geofence.offline.domain.IBeaconDO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IBeaconCallbackRequest implements IMTOPDataObject{
	public static transient volatile IpChange $ipChange;
	private String API_NAME = "mtop.taobao.wlc.location.ibeaconFenceCallback";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	
	/**
	 * The constructor overwrites this explicit null initializer, storing whatever list is passed,
	 * null included.
	 */
	private List<IBeaconDO> iBeaconList = null;

	public IBeaconCallbackRequest(List<IBeaconDO> iBeaconList) {
		this.iBeaconList = iBeaconList;
	}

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

	@SuppressWarnings("unchecked")
	public List<IBeaconDO> getiBeaconList() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (List<IBeaconDO>) ipChange.ipc$dispatch("getiBeaconList.()Ljava/util/List;", new Object[]{this});
		}
		return iBeaconList;
	}

	public void setiBeaconList(List<IBeaconDO> iBeaconList) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setiBeaconList.(Ljava/util/List;)V", new Object[]{this, iBeaconList});
			return;
		}
		this.iBeaconList = iBeaconList;
	}

	@Override
	public String toString() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// Even toString is forwarded when $ipChange is set, so the text then comes from
			// ipc$dispatch rather than from the fields.
			return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
		}
		// Reads the fields directly rather than through the getters. The list part uses the list's
		// own toString, and string concatenation turns an unset list into "null".
		return "IBeaconCallbackRequest [API_NAME=" + API_NAME + ", VERSION="
				+ VERSION + ", NEED_ECODE=" + NEED_ECODE + ", NEED_SESSION="
				+ NEED_SESSION + ", iBeaconList=" + iBeaconList + "]";
	}
}
