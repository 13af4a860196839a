package com.taobao.passivelocation.domain;

/**
 * A location the passive location module collected: its longitude and latitude in degrees.
 */
public class LBSDTO {
    private Double longitude;
    private Double latitude;

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
