/*
 * Value object describing one logon, delivered in lists by IAccountService.getLogonInfo and
 * ILoginCallBack.onOtherPlatformLoginStatusChange. It holds app id, device type, status and an
 * extra flag as bytes, plus version and remark strings, all set only in the constructor with no
 * setters.
 */
package com.taobao.message.account.bc.login;

/**
 * 登录信息
 */

public class LogonInfo {
    private byte appId;
    private byte devType;
    private byte status;
    private byte extraFlag;
    private String version;
    private String remark;


    public LogonInfo(byte appId, byte devType, byte status, byte extraFlag, String version, String remark) {
        this.appId = appId;
        this.devType = devType;
        this.status = status;
        this.extraFlag = extraFlag;
        this.version = version;
        this.remark = remark;
    }

    /**
     * Byte fields are signed, -128 to 127, so a source value of 200 reads back here as -56.
     */
    public byte getAppId() {
        return appId;
    }

    public byte getDevType() {
        return devType;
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
