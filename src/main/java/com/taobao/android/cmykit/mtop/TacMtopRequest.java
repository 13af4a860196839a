/*
 * Plain data object for an MTOP call with a settable API name, version and ECODE and session
 * flags, plus public msCodes and paramMap fields; toString prints all six values. It does not
 * extend AbsProxyRequest, so the DataRepository fetch methods cannot take it.
 */
package com.taobao.android.cmykit.mtop;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TacMtopRequest implements IMTOPDataObject {
    /**
     * Defaults to the TAC execute API; setAPI_NAME replaces it.
     */
    private String API_NAME = "mtop.taobao.aihome.tac.execute";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;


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

    public String msCodes;
    /**
     * A raw HashMap, so its keys and values are untyped Objects.
     */
    public HashMap paramMap;

    @Override
    public String toString() {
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
