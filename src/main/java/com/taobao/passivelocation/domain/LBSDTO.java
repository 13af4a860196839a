package com.taobao.passivelocation.domain;

/**
 * A location the passive location module collected: its longitude and latitude in degrees.
 */
public class LBSDTO {
    /** The kinds of cell a fix was heard from. */
    public static final Short CELL_TYPE_GSM = 0;
    public static final Short CELL_TYPE_CDMA = 1;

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
