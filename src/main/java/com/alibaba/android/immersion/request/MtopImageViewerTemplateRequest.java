/*
 * Describes one call to the mtop.taobao.aihome.tac.execute API as an IMTOPDataObject. The API
 * name, version and two boolean flags are private fields with getters and setters. The msCodes and
 * paramMap fields are public, have no accessors and are set by callers directly. Every method
 * first checks the static $ipChange hook and only runs its own body when no hook is present.
 */
package com.alibaba.android.immersion.request;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopImageViewerTemplateRequest implements IMTOPDataObject {
    /**
     * When this static field holds an IpChange, each method passes its call to ipc$dispatch with a
     * "name.(args)return" signature string and an array that starts with this, and skips its own
     * body; while it is null, instanceof is false and the plain field access runs.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;

    private String API_NAME = "mtop.taobao.aihome.tac.execute";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * Both public fields stay null until a caller assigns them; paramMap is a raw HashMap, so its
     * key and value types are not checked.
     */
    public String msCodes;
    public HashMap paramMap;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return(ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",new Object[]{this}): API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V",new Object[]{this,API_NAME});
        }else {
            this.API_NAME = API_NAME;
        }
    }


    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return(ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;",new Object[]{this}): VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V",new Object[]{this,VERSION});
        }else {
            this.VERSION = VERSION;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        // The dispatched result comes back as an Object and is cast to Boolean and unboxed, so a
        // null result would throw NullPointerException.
        return(ipChange instanceof IpChange)?((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z",new Object[]{this})).booleanValue(): NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            // The primitive is boxed into a Boolean so it fits the Object[] argument array.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V",new Object[]{this,new Boolean(NEED_ECODE)});
        }else {
            this.NEED_ECODE = NEED_ECODE;
        }
    }
    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return(ipChange instanceof IpChange)?((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z",new Object[]{this})).booleanValue(): NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V",new Object[]{this,new Boolean(NEED_SESSION)});
        }else {
            this.NEED_SESSION = NEED_SESSION;
        }
    }
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        // String fields and paramMap are wrapped in single quotes and null fields print as null,
        // so the defaults give
        // "MtopImageViewerTemplateRequest{API_NAME='mtop.taobao.aihome.tac.execute',
        // VERSION='1.0', NEED_ECODE=false, NEED_SESSION=false, msCodes='null', paramMap='null'}".
        return(ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;",new Object[]{this}): "MtopImageViewerTemplateRequest{" + "API_NAME='" + API_NAME + '\'' + ", VERSION='" + VERSION + '\'' + ", NEED_ECODE=" + NEED_ECODE + ", NEED_SESSION=" + NEED_SESSION + ", msCodes='" + msCodes + '\'' + ", paramMap='" + paramMap + '\'' + '}';
    }
}
