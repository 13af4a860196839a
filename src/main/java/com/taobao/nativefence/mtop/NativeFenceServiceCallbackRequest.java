package com.taobao.nativefence.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for the fence event report (NativeFenceRestService.sendFenceEvent): the fence, the
 * event, when it was sent and, when a location is known, where.
 */
public class NativeFenceServiceCallbackRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.lbsplatform.fencecallback";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    private String fenceId;
    private String event;
    private long ts;
    private double gpsLat;
    private double gpsLng;
    private double gpsAcc;
    private double gpsAlt;
    private double gpsDir;
    private String country;
    private String province;
    private String city;
    private String county;

    public String getAPI_NAME() { return API_NAME; }
    public String getVERSION() { return VERSION; }
    public boolean isNEED_ECODE() { return NEED_ECODE; }
    public boolean isNEED_SESSION() { return NEED_SESSION; }
    public String getFenceId() { return fenceId; }
    public void setFenceId(String fenceId) { this.fenceId = fenceId; }
    public String getEvent() { return event; }
    public void setEvent(String event) { this.event = event; }
    public long getTs() { return ts; }
    public void setTs(long ts) { this.ts = ts; }
    public double getGpsLat() { return gpsLat; }
    public void setGpsLat(double gpsLat) { this.gpsLat = gpsLat; }
    public double getGpsLng() { return gpsLng; }
    public void setGpsLng(double gpsLng) { this.gpsLng = gpsLng; }
    public double getGpsAcc() { return gpsAcc; }
    public void setGpsAcc(double gpsAcc) { this.gpsAcc = gpsAcc; }
    public double getGpsAlt() { return gpsAlt; }
    public void setGpsAlt(double gpsAlt) { this.gpsAlt = gpsAlt; }
    public double getGpsDir() { return gpsDir; }
    public void setGpsDir(double gpsDir) { this.gpsDir = gpsDir; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCounty() { return county; }
    public void setCounty(String county) { this.county = county; }
}
