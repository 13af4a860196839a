/*
 * Holds the request data for the group update call: an API name, a version, two flags, an
 * updateInfo JSON string and a context string. SelectImageActivity sets only updateInfo before
 * handing the object to RemoteBusiness.build, so the API name, version and flags keep their field
 * defaults. Each accessor first checks the static $ipChange hook. When a hook is set, the accessor
 * forwards the call through ipc$dispatch with a signature string and does not touch the field.
 */
package com.taobao.homeai.topic.ui.group.selectimg;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAihomeGroupUpdateRequest implements IMTOPDataObject {
    /**
     * Static and shared by all instances: while it is null every accessor reads or writes its own
     * field, and once any IpChange is stored every call on every instance goes to it instead.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These defaults name the group update API at version 1.0, and setAPI_NAME and setVERSION can
     * replace them per instance.
     */
    private String API_NAME = "mtop.taobao.aihome.group.update";
    private String VERSION = "1.0";
    /**
     * Both flags start true and change only through their setters.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Stays null until setUpdateInfo, where SelectImageActivity stores a JSON string built from
     * the id, logo and bgImg keys.
     */
    private String updateInfo = null;
    /**
     * SelectImageActivity never sets this, so it stays null for the group update.
     */
    private String context = null;

    public String getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The signature string gives the method name and its JVM descriptor, here no arguments
            // and a String result, and the hook's return value is cast back to String.
            return (String) ipChange.ipc$dispatch("getContext.()Ljava/lang/String;", new Object[]{this});
        }
        return this.context;
    }

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return this.API_NAME;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The boolean is boxed because ipc$dispatch takes an Object array, whose first element
            // is always this.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(needEcode)});
            return;
        }
        this.NEED_ECODE = needEcode;
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(needSession)});
            return;
        }
        this.NEED_SESSION = needSession;
    }

    public String getUpdateInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUpdateInfo.()Ljava/lang/String;", new Object[]{this});
        }
        return this.updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpdateInfo.(Ljava/lang/String;)V", new Object[]{this, updateInfo});
            return;
        }
        this.updateInfo = updateInfo;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return this.VERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
        }
        return this.NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this});
        }
        return this.NEED_SESSION;
    }

    public void setContext(String context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContext.(Ljava/lang/String;)V", new Object[]{this, context});
            return;
        }
        this.context = context;
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
            return;
        }
        this.API_NAME = apiName;
    }

    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, version});
            return;
        }
        this.VERSION = version;
    }
}
