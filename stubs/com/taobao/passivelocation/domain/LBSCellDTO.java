// Stand-in for com.taobao.passivelocation.domain.LBSCellDTO, a class that the first commit uses and holds in no file of its package, written from its callers: A cell heard with a location record (written from BytesEncoderV0): a CDMA cell by its base station, network and system ids; a GSM cell by its cell id, area code and signal strength.
package com.taobao.passivelocation.domain;

/**
 * A cell heard with a location record (written from BytesEncoderV0): a CDMA cell by its base
 * station, network and system ids; a GSM cell by its cell id, area code and signal strength.
 */
public class LBSCellDTO {
    private Integer baseStationId;
    private Integer networkId;
    private Integer systemId;
    private Integer cellId;
    private Integer lac;
    private Short rssi;

    public Integer getBaseStationId() {
        return baseStationId;
    }

    public void setBaseStationId(Integer baseStationId) {
        this.baseStationId = baseStationId;
    }

    public Integer getNetworkId() {
        return networkId;
    }

    public void setNetworkId(Integer networkId) {
        this.networkId = networkId;
    }

    public Integer getSystemId() {
        return systemId;
    }

    public void setSystemId(Integer systemId) {
        this.systemId = systemId;
    }

    public Integer getCellId() {
        return cellId;
    }

    public void setCellId(Integer cellId) {
        this.cellId = cellId;
    }

    public Integer getLac() {
        return lac;
    }

    public void setLac(Integer lac) {
        this.lac = lac;
    }

    public Short getRssi() {
        return rssi;
    }

    public void setRssi(Short rssi) {
        this.rssi = rssi;
    }
}
