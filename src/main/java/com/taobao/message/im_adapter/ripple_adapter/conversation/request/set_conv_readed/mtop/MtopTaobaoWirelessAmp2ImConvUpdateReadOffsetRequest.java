/*
 * Describes a request to the conversation read-offset update endpoint as an mtopsdk data object.
 * Its accessors follow the rebase request's pattern: each one forwards to $ipChange.ipc$dispatch
 * when that static field holds an IpChange, and otherwise uses its own field. Besides the API
 * name, version and two flags, it carries an access key, an SDK version, an access secret and an
 * update list held as one string. The matching response reports a boolean result through its
 * payload class.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.set_conv_readed.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetRequest implements IMTOPDataObject {
    /**
     * When null, the instanceof test in each accessor is false and the field is used directly.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Endpoint name and version start with fixed values, so only callers that need a different
     * target call the setters.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.conv.updateReadOffset";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String accessKey = null;
    private String sdkVersion = null;
    /**
     * The access secret, like the access key and SDK version, starts null, and no accessor here
     * validates it.
     */
    private String accessSecret = null;
    /**
     * The update list is a String rather than a collection, so a caller must encode its entries as
     * text before calling setUpdateList; it stays null if never set.
     */
    private String updateList = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this}) : this.API_NAME);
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
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this}) : this.VERSION);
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
        // The hook's Object result is cast to Boolean and unboxed, so a null return throws
        // NullPointerException.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The boolean is boxed so it can travel in the Object array that ipc$dispatch takes.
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

    public String getAccessKey() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this}) : this.accessKey);
    }

    public void setAccessKey(String accessKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, accessKey});
        } else {
            this.accessKey = accessKey;
        }
    }

    public String getSdkVersion() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getSdkVersion.()Ljava/lang/String;", new Object[]{this}) : this.sdkVersion);
    }

    public void setSdkVersion(String sdkVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSdkVersion.(Ljava/lang/String;)V", new Object[]{this, sdkVersion});
        } else {
            this.sdkVersion = sdkVersion;
        }
    }

    public String getAccessSecret() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", new Object[]{this}) : this.accessSecret);
    }

    public void setAccessSecret(String accessSecret) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this, accessSecret});
        } else {
            this.accessSecret = accessSecret;
        }
    }

    public String getUpdateList() {
        IpChange ipChange = $ipChange;
        // A non-String return from the hook fails the cast with ClassCastException.
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getUpdateList.()Ljava/lang/String;", new Object[]{this}) : this.updateList);
    }

    public void setUpdateList(String updateList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpdateList.(Ljava/lang/String;)V", new Object[]{this, updateList});
        } else {
            this.updateList = updateList;
        }
    }
}
