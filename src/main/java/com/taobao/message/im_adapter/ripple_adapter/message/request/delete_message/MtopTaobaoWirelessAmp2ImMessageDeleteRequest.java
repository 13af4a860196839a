/*
 * Holds the parameters of a message delete call for the mtop SDK: API name and version, two
 * request flags, and strings for msgIds, access key, SDK version, access secret and conversation
 * id. As in the conversation update request, each accessor checks the static $ipChange first. When
 * it is set, the accessor passes a method key and its arguments to ipc$dispatch instead of
 * touching the field. With $ipChange null, the accessors are plain field reads and writes, and no
 * value is checked or formatted.
 */
package com.taobao.message.im_adapter.ripple_adapter.message.request.delete_message;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImMessageDeleteRequest implements IMTOPDataObject{
    /**
     * Separate from the update request's hook: each class has its own static field, so setting one
     * does not redirect the other.
     */
    public static transient volatile IpChange $ipChange;
    private String API_NAME = "mtop.taobao.wireless.amp2.im.message.delete";
    private String VERSION = "1.0";
    /**
     * Both flags start false, the opposite of the conversation update request's defaults.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    private String msgIds = null;
    private String accessKey = null;
    private String sdkVersion = null;
    private String accessSecret = null;
    private String cid = null;

    /**
     * Explicit no-argument constructor that leaves every field at its initializer, so a new
     * instance has the API name and version set, both flags false and every string null.
     */
    public MtopTaobaoWirelessAmp2ImMessageDeleteRequest() {
    }

    public String getAPI_NAME() {
        // Copied to a local so the null check and the dispatch see the same reference, even if
        // another thread replaces $ipChange between them.
        IpChange change = $ipChange;
        if (change != null) {
            // The key is the method name followed by its JVM descriptor, here no arguments and a
            // String return; the argument array always starts with this.
            return (String) change.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }
    public void setAPI_NAME(String aPI_NAME) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, aPI_NAME});
            return;
        }
        API_NAME = aPI_NAME;
    }
    public String getVERSION() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }
    public void setVERSION(String vERSION) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, vERSION});
            return;
        }
        VERSION = vERSION;
    }
    public boolean isNEED_ECODE() {
        IpChange change = $ipChange;
        if (change != null) {
            // Unboxed with booleanValue(), so the dispatcher has to return a non-null Boolean for
            // this getter.
            return ((Boolean) change.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_ECODE;
    }
    public void setNEED_ECODE(boolean nEED_ECODE) {
        IpChange change = $ipChange;
        if (change != null) {
            // The flag is boxed to go into the Object array, and returning right after dispatch
            // leaves NEED_ECODE as it was.
            change.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(nEED_ECODE)});
            return;
        }
        NEED_ECODE = nEED_ECODE;
    }
    public boolean isNEED_SESSION() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_SESSION;
    }
    public void setNEED_SESSION(boolean nEED_SESSION) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(nEED_SESSION)});
            return;
        }
        NEED_SESSION = nEED_SESSION;
    }
    public String getMsgIds() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getMsgIds.()Ljava/lang/String;", new Object[]{this});
        }
        return msgIds;
    }
    public void setMsgIds(String msgIds) {
        IpChange change = $ipChange;
        if (change != null) {
            // On the dispatch path the new value reaches only the dispatcher, so getMsgIds then
            // returns whatever the dispatcher gives, not this argument.
            change.ipc$dispatch("setMsgIds.(Ljava/lang/String;)V", new Object[]{this, msgIds});
            return;
        }
        this.msgIds = msgIds;
    }
    public String getAccessKey() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this});
        }
        return accessKey;
    }
    public void setAccessKey(String accessKey) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, accessKey});
            return;
        }
        this.accessKey = accessKey;
    }
    public String getSdkVersion() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getSdkVersion.()Ljava/lang/String;", new Object[]{this});
        }
        return sdkVersion;
    }
    public void setSdkVersion(String sdkVersion) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSdkVersion.(Ljava/lang/String;)V", new Object[]{this, sdkVersion});
            return;
        }
        this.sdkVersion = sdkVersion;
    }
    public String getAccessSecret() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", new Object[]{this});
        }
        return accessSecret;
    }
    public void setAccessSecret(String accessSecret) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this, accessSecret});
            return;
        }
        this.accessSecret = accessSecret;
    }
    public String getCid() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getCid.()Ljava/lang/String;", new Object[]{this});
        }
        // Null until setCid is called; cid is not among the update request's fields.
        return cid;
    }

    public void setCid(String cid) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCid.(Ljava/lang/String;)V", new Object[]{this, cid});
            return;
        }
        this.cid = cid;
    }
}
