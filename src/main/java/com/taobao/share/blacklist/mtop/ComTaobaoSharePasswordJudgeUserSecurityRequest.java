/*
 * Describes the judgement request: the API name, the version, flags asking for encoding and a
 * logged-in session, and a map for request arguments. The fields are public and mutable. Each
 * getter and setter either forwards to $ipChange when it is set or reads or writes the field
 * directly.
 */
package com.taobao.share.blacklist.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Description: judgeUserSecurity mtop request model
 */
public class ComTaobaoSharePasswordJudgeUserSecurityRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Defaults used by every new instance; the setters below can replace them per instance.
     */
    public String API_NAME = "mtop.taobao.sharepassword.judgeUserSecurity";
    public String VERSION = "1.0";
    /**
     * Both flags start as true, so this request is encoded and needs a session unless a caller
     * turns that off.
     */
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    // 请求参数
    public Map<String, Object> params = new HashMap<String, Object>();

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The dispatch result is cast to String, so whatever handles this call must return
            // one.
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
            return;
        }
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
            return;
        }
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Unboxing the dispatched result throws NullPointerException if the handler returns
            // null instead of a Boolean.
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The argument is boxed because ipc$dispatch takes an Object array.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
            return;
        }
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
            return;
        }
        this.NEED_SESSION = NEED_SESSION;
    }

}
