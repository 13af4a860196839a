/*
 * Describes one call to the mtop.taobao.globalbuys.group.usercanjoin API at version 1.0 as a data
 * object. The upper-case fields hold the API name, the version and two flags that default to true.
 * cCode and userIdList hold the call's own values and start null until set. Every getter and
 * setter first checks $ipChange and, if it is set, hands its call to ipc$dispatch instead of
 * touching the field.
 */
package com.taobao.message.group.biz_datasource.usercanjoin;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoGlobalbuysGroupUsercanjoinRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * API_NAME and VERSION are instance fields, not constants, so a setter can change them on one
     * request object without affecting any other.
     */
    private String API_NAME = "mtop.taobao.globalbuys.group.usercanjoin";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String cCode = null;
    /**
     * Despite its name this is a single String, and setUserIdList stores whatever text it is given
     * without splitting or checking it.
     */
    private String userIdList = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this}) : this.API_NAME;
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
        } else {
            this.API_NAME = apiName;
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this}) : this.VERSION;
    }

    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, version});
        } else {
            this.VERSION = version;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        // The dispatched result comes back as an Object, so it is cast to Boolean and unboxed to
        // return a primitive.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The boolean is boxed into a Boolean because ipc$dispatch takes its arguments as an
            // Object array.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(needEcode)});
        } else {
            this.NEED_ECODE = needEcode;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue() : this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(needSession)});
        } else {
            this.NEED_SESSION = needSession;
        }
    }

    /**
     * cCode stays null unless setCCode is called, and this getter returns the stored value as it
     * is.
     */
    public String getCCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getCCode.()Ljava/lang/String;", new Object[]{this}) : this.cCode;
    }

    public void setCCode(String cCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCCode.(Ljava/lang/String;)V", new Object[]{this, cCode});
        } else {
            this.cCode = cCode;
        }
    }

    public String getUserIdList() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUserIdList.()Ljava/lang/String;", new Object[]{this}) : this.userIdList;
    }

    public void setUserIdList(String userIdList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUserIdList.(Ljava/lang/String;)V", new Object[]{this, userIdList});
        } else {
            this.userIdList = userIdList;
        }
    }
}
