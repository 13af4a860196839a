package app.core;

/**
 * The device ids that IdStrategy has read once (UDID, IMEI, SN and whether SN may be read), kept
 * for the process by IdRegistry; a value left empty is read again on the next lookup.
 */
public class IdStore {
    private String udid = "";
    private String imei = "";
    private String sn = "";
    private String snAccess = "";

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSnAccess() {
        return snAccess;
    }

    public void setSnAccess(String snAccess) {
        this.snAccess = snAccess;
    }
}
