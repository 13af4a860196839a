/*
 * Request object that carries an API name, a version, two flags and the caller's msCodes and
 * paramMap, each reached through a getter and setter. Both flags default to false. toString prints
 * every field, including paramMap through its own toString.
 */
package com.taobao.homeai.foundation.TacRequest;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTacRequest implements IMTOPDataObject {
    /**
     * These defaults are not final, so each instance's setters can replace them.
     */
    private String API_NAME = "mtop.taobao.aihome.tac.execute";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    public String msCodes ;
    /**
     * A raw HashMap, so its keys and values are unchecked. It stays null until setParamMap or
     * direct assignment.
     */
    public HashMap paramMap;

    public String getMsCodes() {
        return msCodes;
    }

    public void setMsCodes(String msCodes) {
        this.msCodes = msCodes;
    }

    public HashMap getParamMap() {
        return paramMap;
    }

    public void setParamMap(HashMap paramMap) {
        this.paramMap = paramMap;
    }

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
        // A null msCodes or paramMap is printed as the text null inside the quotes.
        return "MtopTacRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", msCodes='" + msCodes + '\'' +
                ", paramMap='" + paramMap + '\'' +
                '}';
    }
}
