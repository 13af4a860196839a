/*
 * Holds the parameters for an mtop call whose API name comes from
 * MessageConfig.CatteryApiConfig.addSysConfigApi, with version 1.0 and neither ecode nor session
 * required. The four protocol fields have getters and setters, while msCodes, paramMap, configKey
 * and configValue are public fields with no accessors.
 */
package com.taobao.homeai.message.engine.extension.biz.request;

import com.taobao.homeai.message.sdk.init.MessageConfig;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BCWhiteListMtopRequest implements IMTOPDataObject {
    /**
     * Read from the config when the object is built; setAPI_NAME replaces it for this instance
     * only.
     */
    private String API_NAME = MessageConfig.CatteryApiConfig.addSysConfigApi;
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    public String msCodes;
    public HashMap paramMap;
    public String configKey;
    public String configValue;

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

    @Override
    public String toString() {
        // configKey and configValue are left out, so logged requests don't show them.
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
