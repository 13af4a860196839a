/*
 * Holds the reply to a request for a download URL: user id, success flag, error text, the URL and
 * a scanResult string. It has only the implicit constructor, so everything starts null or false
 * and is filled in through setters or the public fields. Every accessor checks the static
 * $ipChange. If it is set, the accessor returns or applies ipc$dispatch with a method name, a JVM
 * descriptor and an Object array led by this; otherwise it uses the field.
 */
package com.alibaba.mobileim.filetransfer.base.domain.model.response;

import com.android.alibaba.ip.runtime.IpChange;

public class ResponseGetDownloadUrl {
    public transient static volatile IpChange $ipChange;
    public String userId;

    public boolean suc;

    public String errorTip;

    /**
     * Kept as an opaque String; this class neither parses it nor ties it to suc.
     */
    public String scanResult;

    /**
     * Nothing here requires url to be set when suc is true, so it can stay null.
     */
    public String url;

    public String getLid() {
        IpChange change = $ipChange;
        return change != null?(String)change.ipc$dispatch("getLid.()Ljava/lang/String;", new Object[]{this}):this.userId;
    }

    public void setUserId(String userId) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    public boolean isSuc() {
        IpChange change = $ipChange;
        // A dispatched result is cast to Boolean and unboxed, so it must not be null.
        return change != null?((Boolean)change.ipc$dispatch("isSuc.()Z", new Object[]{this})).booleanValue():this.suc;
    }

    public void setSuc(boolean suc) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setSuc.(Z)V", new Object[]{this, new Boolean(suc)});
        } else {
            this.suc = suc;
        }
    }

    public String getErrorTip() {
        IpChange change = $ipChange;
        return change != null?(String)change.ipc$dispatch("getErrorTip.()Ljava/lang/String;", new Object[]{this}):this.errorTip;
    }

    public void setErrorTip(String errorTip) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setErrorTip.(Ljava/lang/String;)V", new Object[]{this, errorTip});
        } else {
            this.errorTip = errorTip;
        }
    }

    public String getUrl() {
        IpChange change = $ipChange;
        return change != null?(String)change.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this}):this.url;
    }

    public void setUrl(String url) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }

    public String getScanResult() {
        IpChange change = $ipChange;
        return change != null?(String)change.ipc$dispatch("getScanResult.()Ljava/lang/String;", new Object[]{this}):this.scanResult;
    }

    public void setScanResult(String scanResult) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setScanResult.(Ljava/lang/String;)V", new Object[]{this, scanResult});
        } else {
            this.scanResult = scanResult;
        }
    }
}
