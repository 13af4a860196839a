package com.alibaba.mobileim.channel.itf.mimsc;

/**
 * One logged-on session of the account on some platform, as the logon-info answer lists it.
 */
public class LogonSessionInfo {
    private byte appId;
    private byte devtype;
    private byte status;
    private byte extraFlag;
    private String version;
    private String remark;

    public LogonSessionInfo(byte appId, byte devtype, byte status, byte extraFlag, String version, String remark) {
        this.appId = appId;
        this.devtype = devtype;
        this.status = status;
        this.extraFlag = extraFlag;
        this.version = version;
        this.remark = remark;
    }

    public byte getAppId() {
        return appId;
    }

    public byte getDevtype() {
        return devtype;
    }

    public byte getStatus() {
        return status;
    }

    public byte getExtraFlag() {
        return extraFlag;
    }

    public String getVersion() {
        return version;
    }

    public String getRemark() {
        return remark;
    }
}
