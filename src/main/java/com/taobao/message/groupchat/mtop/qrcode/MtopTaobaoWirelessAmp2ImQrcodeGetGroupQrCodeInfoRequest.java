/*
 * Holds the input of the group QR-code lookup: an API name, a version and two boolean flags, plus
 * four string parameters (groupEntityId, accessKey, accessSecret and bizCtx). Every getter and
 * setter first checks the static $ipChange hook. When a hook is installed, the method forwards its
 * name, descriptor and arguments to ipc$dispatch instead of touching the field. The object keeps
 * no state beyond its fields, so values can be set in any order and read back unchanged when no
 * hook is present.
 */
package com.taobao.message.groupchat.mtop.qrcode;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoRequest implements IMTOPDataObject {
    /**
     * Static, so installing a hook redirects the accessors on every instance at once; volatile
     * makes the new value visible to other threads.
     */
    public static transient volatile IpChange $ipChange;
    private String API_NAME = "mtop.taobao.wireless.amp2.im.qrcode.getGroupQrCodeInfo";
    private String VERSION = "1.0";
    /**
     * Both flags start true. The setters store whatever is passed, and no method reads one flag to
     * decide another.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * The explicit null initializers give the same value Java would assign by default, so a
     * request built without calling the setters carries null for all four parameters.
     */
    private String groupEntityId = null;
    private String accessKey = null;
    private String accessSecret = null;
    private String bizCtx = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return this.API_NAME;
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
            return;
        }
        this.API_NAME = apiName;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return this.VERSION;
    }

    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, version});
            return;
        }
        this.VERSION = version;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // new Boolean wraps the primitive so it fits the Object array handed to the hook, and
            // the setter then returns without assigning NEED_ECODE.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(needEcode)});
            return;
        }
        this.NEED_ECODE = needEcode;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Unboxing the hook's Object result means a null value throws NullPointerException and
            // a non-Boolean value throws ClassCastException at this line.
            return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(needSession)});
            return;
        }
        this.NEED_SESSION = needSession;
    }

    public String getGroupEntityId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getGroupEntityId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.groupEntityId;
    }

    public void setGroupEntityId(String groupEntityId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // For example, setGroupEntityId with a hook present sends
            // setGroupEntityId.(Ljava/lang/String;)V and {this, groupEntityId}. The descriptor
            // means one String argument and a void result. groupEntityId keeps its old value
            // unless the hook sets it.
            ipChange.ipc$dispatch("setGroupEntityId.(Ljava/lang/String;)V", new Object[]{this, groupEntityId});
            return;
        }
        this.groupEntityId = groupEntityId;
    }

    public String getAccessKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this});
        }
        return this.accessKey;
    }

    public void setAccessKey(String accessKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, accessKey});
            return;
        }
        this.accessKey = accessKey;
    }

    public String getAccessSecret() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", new Object[]{this});
        }
        return this.accessSecret;
    }

    public void setAccessSecret(String accessSecret) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this, accessSecret});
            return;
        }
        this.accessSecret = accessSecret;
    }

    public String getBizCtx() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBizCtx.()Ljava/lang/String;", new Object[]{this});
        }
        return this.bizCtx;
    }

    public void setBizCtx(String bizCtx) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizCtx.(Ljava/lang/String;)V", new Object[]{this, bizCtx});
            return;
        }
        this.bizCtx = bizCtx;
    }
}
