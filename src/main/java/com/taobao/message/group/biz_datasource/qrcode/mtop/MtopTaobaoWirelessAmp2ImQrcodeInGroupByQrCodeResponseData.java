/*
 * Carries the three string values of a QR-code in-group reply, actionCode, actionInfo and success,
 * through plain getters and setters. Each accessor first checks the static $ipChange. If it is
 * set, the call and its arguments go to ipc$dispatch and the field is neither read nor written;
 * otherwise the field is read or assigned directly.
 */
package com.taobao.message.group.biz_datasource.qrcode.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * All three fields start as null and stay null until their setter runs.
     */
    private String actionCode;
    private String actionInfo;
    /**
     * success is held as a String rather than a boolean, so callers compare its text instead of
     * testing it as a flag.
     */
    private String success;

    public String getActionCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getActionCode.()Ljava/lang/String;", new Object[]{this}) : this.actionCode;
    }

    public void setActionCode(String actionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionCode.(Ljava/lang/String;)V", new Object[]{this, actionCode});
        } else {
            this.actionCode = actionCode;
        }
    }

    public String getSuccess() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getSuccess.()Ljava/lang/String;", new Object[]{this}) : this.success;
    }

    public void setSuccess(String success) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSuccess.(Ljava/lang/String;)V", new Object[]{this, success});
        } else {
            this.success = success;
        }
    }

    public String getActionInfo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getActionInfo.()Ljava/lang/String;", new Object[]{this}) : this.actionInfo;
    }

    public void setActionInfo(String actionInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionInfo.(Ljava/lang/String;)V", new Object[]{this, actionInfo});
        } else {
            this.actionInfo = actionInfo;
        }
    }
}
