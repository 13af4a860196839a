/*
 * Describes a request to the conversation tolerance rebase endpoint as an mtopsdk data object. It
 * holds an API name, a version, two flags and three strings, each read and written through its own
 * getter and setter. Every accessor first copies the static $ipChange into a local. If that local
 * holds an IpChange, the call goes to ipc$dispatch with a signature string naming the accessor,
 * plus the receiver and any argument, and the field is not touched. Otherwise the accessor reads
 * or writes the field directly.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.refresh;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConversationToleranceRebaseRequest implements IMTOPDataObject {
    /**
     * Static hook that every accessor checks. While it is null, the instanceof test fails and each
     * method uses its field directly. Because it is volatile, a value set from another thread is
     * seen on the next call.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * API name and version start with fixed values, so a new instance already names its endpoint
     * and version; the setters can replace them for one request.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.conversation.tolerance.rebase";
    private String VERSION = "1.0";
    /**
     * Both flags start true and change only through their setters.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * These three strings start null and stay null until set; nothing in this class checks or
     * fills them.
     */
    private String accessKey = null;
    private String sdkVersion = null;
    private String accessToken = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        // The dispatched value comes back as Object and is cast to String, so the hook must return
        // a String or null.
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
        // The dispatched result is cast to Boolean and unboxed, so a null return from the hook
        // throws NullPointerException here.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive argument is boxed into a Boolean because ipc$dispatch takes an Object
            // array.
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

    public String getAccessToken() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getAccessToken.()Ljava/lang/String;", new Object[]{this}) : this.accessToken);
    }

    public void setAccessToken(String accessToken) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccessToken.(Ljava/lang/String;)V", new Object[]{this, accessToken});
        } else {
            this.accessToken = accessToken;
        }
    }
}
