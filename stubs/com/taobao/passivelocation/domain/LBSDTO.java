// Stand-in for com.taobao.passivelocation.domain.LBSDTO, a class that the first commit uses and holds in no file of its package, written from its callers: A location the passive location module collected: its longitude and latitude in degrees, and (written from BytesEncoderV0, which packs a record by its version) the record's time, device id, fix and accuracy, and the Wi-Fi points and cells heard with it.
package com.taobao.passivelocation.domain;

/**
 * A location the passive location module collected: its longitude and latitude in degrees, and
 * (written from BytesEncoderV0, which packs a record by its version) the record's time, device id,
 * fix and accuracy, and the Wi-Fi points and cells heard with it.
 */
public class LBSDTO {
    /** The kinds of cell a fix was heard from. */
    public static final Short CELL_TYPE_GSM = 0;
    public static final Short CELL_TYPE_CDMA = 1;

    private Double longitude;
    private Double latitude;
    /** Set to 0 by the encoder when no Wi-Fi list goes with the record. */
    public Short wifiNum;
    private int version;
    private long time;
    private String utdid;
    private boolean timeOnly;
    private Boolean hasLocation;
    private Integer accuracy;
    private Boolean wifiConn;
    private LBSWifiDTO[] wifis;
    private Short cellNum;
    private LBSCellDTO[] cells;
    private Short cellMCC;
    private Short cellMNC;
    private Short cellType;
    private Long macAddr;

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

    public Short getWifiNum() {
        return wifiNum;
    }

    public void setWifiNum(Short wifiNum) {
        this.wifiNum = wifiNum;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUtdid() {
        return utdid;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public boolean isTimeOnly() {
        return timeOnly;
    }

    public void setTimeOnly(boolean timeOnly) {
        this.timeOnly = timeOnly;
    }

    public Boolean getHasLocation() {
        return hasLocation;
    }

    public void setHasLocation(Boolean hasLocation) {
        this.hasLocation = hasLocation;
    }

    public Integer getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    public Boolean getWifiConn() {
        return wifiConn;
    }

    public void setWifiConn(Boolean wifiConn) {
        this.wifiConn = wifiConn;
    }

    public LBSWifiDTO[] getWifis() {
        return wifis;
    }

    public void setWifis(LBSWifiDTO[] wifis) {
        this.wifis = wifis;
    }

    public Short getCellNum() {
        return cellNum;
    }

    public void setCellNum(Short cellNum) {
        this.cellNum = cellNum;
    }

    public LBSCellDTO[] getCells() {
        return cells;
    }

    public void setCells(LBSCellDTO[] cells) {
        this.cells = cells;
    }

    public Short getCellMCC() {
        return cellMCC;
    }

    public void setCellMCC(Short cellMCC) {
        this.cellMCC = cellMCC;
    }

    public Short getCellMNC() {
        return cellMNC;
    }

    public void setCellMNC(Short cellMNC) {
        this.cellMNC = cellMNC;
    }

    public Short getCellType() {
        return cellType;
    }

    public void setCellType(Short cellType) {
        this.cellType = cellType;
    }

    public Long getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(Long macAddr) {
        this.macAddr = macAddr;
    }
}
