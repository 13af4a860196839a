/*
 * Holds the request parameters for the wxSsoLogin MTOP call: an API name, a version string and two
 * flags, each with a default set where the field is declared. Every getter and setter first reads
 * the static $ipChange hook into a local. When the hook is non-null, the call goes to ipc$dispatch
 * with a method-signature string and an argument array, and the field is neither read nor written.
 * Only when the hook is null do the accessors use the fields directly.
 */
package com.taobao.message.wangxin.business.mtop.wxssologin;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LoginWxSsoLoginRequest implements IMTOPDataObject {
    /**
     * The hook is shared by all instances and is volatile. Each accessor reads it once into a
     * local, so the null check and the dispatch use the same reference even if another thread
     * replaces it between them.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * These defaults hold until a setter runs. They are private instance fields, so changing one
     * request leaves other requests unchanged.
     */
    private String API_NAME       = "com.taobao.mtop.login.wxSsoLogin";
    private String VERSION        = "1.0";
    private boolean NEED_ECODE    = true;
    private boolean NEED_SESSION  = true;


    public String getAPI_NAME() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this}) : API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
        } else {
            this.API_NAME = API_NAME;
        }
    }

    public String getVERSION() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this}) : VERSION;
    }

    public void setVERSION(String VERSION) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
        } else {
            this.VERSION = VERSION;
        }
    }

    public boolean isNEED_ECODE() {

        IpChange ipChange = $ipChange;
        // The dispatched result comes back as Object, so it is cast to Boolean and unboxed; a null
        // return here would throw NullPointerException.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The boolean is boxed into a Boolean because the arguments are passed as an Object
            // array.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
        } else {
            this.NEED_ECODE = NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue() : NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
        } else {
            this.NEED_SESSION = NEED_SESSION;
        }
    }
}
