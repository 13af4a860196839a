/*
 * Holds the input of one remote call: an API name, a version string and two boolean flags that
 * describe the call, plus five business values (a target URL, title, picture URL, price and an
 * Integer isCallClient). Every getter and setter first reads the static $ipChange hook. When a
 * hook is installed, the method forwards the call to it with a signature string and an argument
 * array and does not touch the field itself. Otherwise it reads or writes the field directly. No
 * method depends on another, so setters may be called in any order before the object is handed on.
 */
package com.taobao.message.groupchat.mtop.qrcode;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAmpImGroupGenTaoPasswordShortUrlRequest implements IMTOPDataObject {
    /**
     * Shared by all instances. While it is null, the instanceof checks below are false and each
     * accessor works on its own field. Once it holds an IpChange, every accessor on every instance
     * is routed to it, and volatile makes that change visible to other threads.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These defaults name the remote API and its version. setAPI_NAME and setVERSION can replace
     * them per instance, and nothing here checks the new value, so null or an empty string is
     * stored as given.
     */
    private String API_NAME = "mtop.taobao.sharepassword.genTaoPasswordShortUrl";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String VERSION = "1.0";
    /**
     * The business fields start as null because none has an initializer. isCallClient is a boxed
     * Integer, so getIsCallClient can return null, and unboxing that to int would throw
     * NullPointerException.
     */
    private Integer isCallClient;
    private String picUrl;
    private String price;
    private String targetUrl;
    private String title;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The first string is the method name followed by its JVM descriptor, here no
            // arguments and a String result. The array carries this first, then the call's
            // arguments in order. The result is cast back, so a hook that returns a non-String
            // makes this line throw ClassCastException.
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
            // The hook returns an Object, so the Boolean is unboxed here, and a null result would
            // throw NullPointerException.
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Primitive arguments must be boxed to fit the Object array. For example,
            // setNEED_ECODE(false) with a hook installed dispatches setNEED_ECODE.(Z)V with {this,
            // Boolean false} and returns, leaving NEED_ECODE true unless the hook itself changes
            // it.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(needEcode)});
            return;
        }
        this.NEED_ECODE = needEcode;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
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

    public String getTargetUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTargetUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetUrl.(Ljava/lang/String;)V", new Object[]{this, targetUrl});
            return;
        }
        this.targetUrl = targetUrl;
    }

    public Integer getIsCallClient() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Integer) ipChange.ipc$dispatch("getIsCallClient.()Ljava/lang/Integer;", new Object[]{this});
        }
        return this.isCallClient;
    }

    public void setIsCallClient(Integer isCallClient) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIsCallClient.(Ljava/lang/Integer;)V", new Object[]{this, isCallClient});
            return;
        }
        this.isCallClient = isCallClient;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return this.title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getPicUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPicUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPicUrl.(Ljava/lang/String;)V", new Object[]{this, picUrl});
            return;
        }
        this.picUrl = picUrl;
    }

    public String getPrice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPrice.()Ljava/lang/String;", new Object[]{this});
        }
        return this.price;
    }

    public void setPrice(String price) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPrice.(Ljava/lang/String;)V", new Object[]{this, price});
            return;
        }
        this.price = price;
    }
}
