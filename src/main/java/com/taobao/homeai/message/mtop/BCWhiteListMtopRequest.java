/*
 * Request object for a remote config call. The API name and version are per-instance fields with
 * defaults, the NEED_ECODE and NEED_SESSION flags start false, and public payload fields are
 * filled in by the caller before sending. Getters and setters let the name, version and flags
 * change for one request without affecting others. Each method first forwards to $ipChange when
 * that static field is set.
 */
package com.taobao.homeai.message.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 白名单接口
 */

public class BCWhiteListMtopRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Default API name; it is an instance field, so setAPI_NAME changes only this request.
     */
    private String API_NAME = "mtop.taobao.aihome.sysconfig.addSysConfig";
    private String VERSION = "1.0";

    public String getAPI_NAME() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
            return;
        }
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
            return;
        }
        this.VERSION = VERSION;
    }

    /**
     * Both flags start false, and only their setters change them.
     */
    private boolean NEED_ECODE = false;

    public boolean isNEED_ECODE() {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
            return;
        }
        this.NEED_ECODE = NEED_ECODE;
    }

    private boolean NEED_SESSION = false;

    public boolean isNEED_SESSION() {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
            return;
        }
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * Public payload fields written directly by callers. msCodes and paramMap appear in toString;
     * configKey and configValue do not.
     */
    public String msCodes;
    public HashMap paramMap;

    public String configKey;
    public String configValue;

    @Override
    public String toString() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Builds a one-line dump for logging by plain concatenation, so null fields print as
        // "null" and paramMap prints through the map's own toString.
        return "TacMtopRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", msCodes='" + msCodes + '\'' +
                ", paramMap='" + paramMap + '\'' +
                '}';
    }

}
