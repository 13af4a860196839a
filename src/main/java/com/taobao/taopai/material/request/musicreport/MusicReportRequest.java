/*
 * Plain data object for the report call. The API name, version and the two flags describe the
 * endpoint, and the remaining fields carry the payload that MusicReportBusiness fills in before
 * building a RemoteBusiness from it. Each field has a plain getter and setter.
 */
package com.taobao.taopai.material.request.musicreport;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MusicReportRequest implements IMTOPDataObject {

    /**
     * The API name and version are ordinary fields with setters, so each instance can be pointed
     * at a different endpoint.
     */
    private String API_NAME = "mtop.alibaba.tspeditor.material.music.report";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Numbers start at zero and strings at null until set. MusicReportBusiness sets all six
     * payload fields and widens the int vendor type to long.
     */
    private long vendorType = 0;
    private String bizScene = null;
    private long clientVer = 0;
    private String id = null;
    private String bizLine = null;
    private String events = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public long getVendorType() {
        return vendorType;
    }

    public void setVendorType(long vendorType) {
        this.vendorType = vendorType;
    }

    public String getBizScene() {
        return bizScene;
    }

    public void setBizScene(String bizScene) {
        this.bizScene = bizScene;
    }

    public long getClientVer() {
        return clientVer;
    }

    public void setClientVer(long clientVer) {
        this.clientVer = clientVer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBizLine() {
        return bizLine;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    public String getEvents() {
        return events;
    }

    public void setEvents(String events) {
        this.events = events;
    }
}
