/*
 * Request object with the same default API name and version as MtopTacRequest. NEED_SESSION
 * defaults to true, and paramMap is held as a String rather than a map. Every field is private and
 * reached through a getter and setter.
 */
package com.taobao.homeai.foundation.TacRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopUgcWhiteListRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.taobao.aihome.tac.execute";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Unlike MtopTacRequest, which defaults this flag to false.
     */
    private boolean NEED_SESSION = true;
    private String msCodes = null;
    /**
     * A String, so parameters are set as text rather than as a map. Both it and msCodes start
     * null.
     */
    private String paramMap = null;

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

    public String getMsCodes() {
        return msCodes;
    }

    public void setMsCodes(String msCodes) {
        this.msCodes = msCodes;
    }

    public String getParamMap() {
        return paramMap;
    }

    public void setParamMap(String paramMap) {
        this.paramMap = paramMap;
    }
}
