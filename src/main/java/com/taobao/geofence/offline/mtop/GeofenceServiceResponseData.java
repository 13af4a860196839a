/*
 * Payload of the fence service response: a status string, a delay held as a long, version, time
 * unit and data time strings, and an ArrayList of FenceDO records. Every getter and setter first
 * checks the shared static $ipChange and forwards to ipc$dispatch when it is set; otherwise it
 * reads or writes the field directly. Nothing here validates, converts or combines values.
 */
package com.taobao.geofence.offline.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.geofence.offline.domain.FenceDO;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GeofenceServiceResponseData implements IMTOPDataObject{
	public static transient volatile IpChange $ipChange;
	private String status;
    /**
     * This is a primitive long, so it reads 0 when never set, while the String fields read null.
     */
    private long delayTime;
    private String version;
    /**
     * Kept as a separate String beside delayTime; this class never combines the two.
     */
    private String timeUnit;
    private String dataTime;
    
    /**
     * Declared as ArrayList rather than List, so setList accepts only ArrayList instances; it is
     * null until set.
     */
    private ArrayList<FenceDO> list;

	public String getStatus() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getStatus.()Ljava/lang/String;", new Object[]{this});
		}
		return status;
	}

	public void setStatus(String status) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setStatus.(Ljava/lang/String;)V", new Object[]{this, status});
			return;
		}
		this.status = status;
	}

	public long getDelayTime() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The dispatch result is cast to Number and narrowed with longValue, so any Number
			// subtype that comes back is accepted; a null result would throw NullPointerException.
			return ((Number) ipChange.ipc$dispatch("getDelayTime.()J", new Object[]{this})).longValue();
		}
		return delayTime;
	}

	public void setDelayTime(long delayTime) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The long is boxed with Long.valueOf because the argument array holds Objects.
			ipChange.ipc$dispatch("setDelayTime.(J)V", new Object[]{this, Long.valueOf(delayTime)});
			return;
		}
		this.delayTime = delayTime;
	}

	public String getVersion() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[]{this});
		}
		return version;
	}

	public void setVersion(String version) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setVersion.(Ljava/lang/String;)V", new Object[]{this, version});
			return;
		}
		this.version = version;
	}

	public String getTimeUnit() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getTimeUnit.()Ljava/lang/String;", new Object[]{this});
		}
		return timeUnit;
	}

	public void setTimeUnit(String timeUnit) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setTimeUnit.(Ljava/lang/String;)V", new Object[]{this, timeUnit});
			return;
		}
		this.timeUnit = timeUnit;
	}

	public String getDataTime() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getDataTime.()Ljava/lang/String;", new Object[]{this});
		}
		return dataTime;
	}

	public void setDataTime(String dataTime) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setDataTime.(Ljava/lang/String;)V", new Object[]{this, dataTime});
			return;
		}
		this.dataTime = dataTime;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<FenceDO> getList() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (ArrayList<FenceDO>) ipChange.ipc$dispatch("getList.()Ljava/util/ArrayList;", new Object[]{this});
		}
		return list;
	}

	public void setList(ArrayList<FenceDO> list) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setList.(Ljava/util/ArrayList;)V", new Object[]{this, list});
			return;
		}
		this.list = list;
	}
}
