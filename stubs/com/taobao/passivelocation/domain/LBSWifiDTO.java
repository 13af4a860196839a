// Stand-in for com.taobao.passivelocation.domain.LBSWifiDTO, a class that the first commit uses and holds in no file of its package, written from its callers: A Wi-Fi access point heard with a location record (written from BytesEncoderV0, which writes its name, MAC address as a number and signal strength).
package com.taobao.passivelocation.domain;

/**
 * A Wi-Fi access point heard with a location record (written from BytesEncoderV0, which writes
 * its name, MAC address as a number and signal strength).
 */
public class LBSWifiDTO {
    private String ssid;
    private Long mac;
    private Short rssi;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public Long getMac() {
        return mac;
    }

    public void setMac(Long mac) {
        this.mac = mac;
    }

    public Short getRssi() {
        return rssi;
    }

    public void setRssi(Short rssi) {
        this.rssi = rssi;
    }
}
