/*
 * Request object for the getSharePluginInfo API, holding the API name, version 1.0 and the ecode
 * and session flags in private fields behind getters and setters. Every accessor first reads the
 * static $ipChange hook; when it holds an IpChange, the call goes to ipc$dispatch with a
 * method-signature key and the arguments, otherwise the plain field is read or written.
 */
package com.taobao.tao.friends.team.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopXiaofenduiRequest implements IMTOPDataObject {

    /**
     * Null by default, so instanceof fails and each accessor falls through to its field; volatile
     * makes a newly set hook visible to other threads.
     */
    public static transient volatile IpChange $ipChange;

    private String API_NAME = "mtop.taobao.chatting.shopping.team.invitation.getSharePluginInfo";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public MtopXiaofenduiRequest() {
    }

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return ( ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this}):this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        // With the hook set the field itself is left unchanged, so a later getter returns only
        // what the hook gives.
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
        } else {
            this.API_NAME = API_NAME;
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return ( ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this}):this.VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
        } else {
            this.VERSION = VERSION;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        // The dispatched result comes back as an Object and is unboxed from Boolean; a null result
        // would throw NullPointerException.
        return ( ipChange instanceof IpChange)?((Boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue():this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            // The boolean is boxed because ipc$dispatch takes Object arguments.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
        } else {
            this.NEED_ECODE = NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return ( ipChange instanceof IpChange)?((Boolean)ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue():this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
        } else {
            this.NEED_SESSION = NEED_SESSION;
        }
    }
}
