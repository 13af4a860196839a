/*
 * Holds one set of wifi readings: a Long mac, a String macStr, a Short rssi and a String ssid. It
 * uses the same dispatch-first accessors as the cell object, where a non-null static $ipChange
 * takes over every call. The class is final, so none of these accessors can be overridden.
 */
package com.taobao.nonetwork.offline.domain;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public final class ClientWifiDO implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    /**
     * setMac and setMacStr write their fields separately, so nothing here keeps the numeric and
     * text forms in step.
     */
    private Long mac;
    private String macStr;
    private Short rssi;
    private String ssid;

    public String getMacStr() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getMacStr.()Ljava/lang/String;", new Object[]{this});
        }
        return macStr;
    }

    public void setMacStr(String macStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMacStr.(Ljava/lang/String;)V", new Object[]{this, macStr});
            return;
        }
        this.macStr = macStr;
    }

    /**
     * The descriptor (Ljava/lang/Long;)V matches the Long parameter. A null mac goes unchanged
     * down either path.
     */
    public void setMac(Long mac) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMac.(Ljava/lang/Long;)V", new Object[]{this, mac});
            return;
        }
        this.mac = mac;
    }

    public Short getRssi() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Short) ipChange.ipc$dispatch("getRssi.()Ljava/lang/Short;", new Object[]{this});
        }
        return rssi;
    }

    public void setRssi(Short rssi) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRssi.(Ljava/lang/Short;)V", new Object[]{this, rssi});
            return;
        }
        this.rssi = rssi;
    }

    public String getSsid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSsid.()Ljava/lang/String;", new Object[]{this});
        }
        return ssid;
    }

    /**
     * With no IpChange installed, a null ssid is stored as is, and getSsid then returns null.
     */
    public void setSsid(String ssid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSsid.(Ljava/lang/String;)V", new Object[]{this, ssid});
            return;
        }
        this.ssid = ssid;
    }
}
