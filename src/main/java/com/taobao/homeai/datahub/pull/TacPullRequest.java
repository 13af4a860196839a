/*
 * Request object for the mtop API "mtop.taobao.aihome.tac.execute", version "1.0", carrying the
 * msCodes to run and a parameter map. PullManager fills msCodes and paramMap, passes the object to
 * RequestFactory and reads the reply under the same msCodes. The getters and setters for the API
 * name, version and two flags let a single request override these defaults, and toString prints
 * every field.
 */
package com.taobao.homeai.datahub.pull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TacPullRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * The default msCodes; PullManager reads the response under the msCodes it sent.
     */
    public static final String QUERY_FOLLOW_CODE = "2019042900";

    /**
     * These defaults are per instance, so a setter changes only the request it is called on.
     */
    private String API_NAME = "mtop.taobao.aihome.tac.execute";
    private String VERSION = "1.0";
    /**
     * Both flags default to false, and no shown caller changes them.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * PullManager looks up the reply under this same value, so it also acts as the response key.
     */
    public String msCodes;
    /**
     * A raw HashMap. PullManager puts only "userId" into it.
     */
    public HashMap paramMap;

    public String getAPI_NAME() {
        if (null!= $ipChange){
            return (String) $ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        if (null!= $ipChange){
            $ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this,API_NAME});
            return;
        }
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        if (null!= $ipChange){
            return (String) $ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        if (null!= $ipChange){
            $ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this,VERSION});
            return;
        }
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        if (null!= $ipChange){
            return ((Boolean)$ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        if (null!= $ipChange){
            $ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this,new Boolean(NEED_ECODE)});
            return;
        }
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        if (null!= $ipChange){
            return ((Boolean)$ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        if (null!= $ipChange){
            $ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this,new Boolean(NEED_SESSION)});
            return;
        }
        this.NEED_SESSION = NEED_SESSION;
    }

    @Override
    public String toString() {
        if (null!= $ipChange){
            return (String) $ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // paramMap is printed through HashMap.toString, so its keys and values appear in any log
        // that prints the request.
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
