/*
 * Holds the reply to a preview-URL request: user id, success flag, error text and the URL, all
 * public and starting at null or false under the implicit constructor. Each accessor first reads
 * the static $ipChange into a local. When that is non-null, it delegates to ipc$dispatch with the
 * method's name and descriptor plus an Object array holding this and any argument; otherwise it
 * reads or writes the field.
 */
package com.alibaba.mobileim.filetransfer.base.domain.model.response;

import com.android.alibaba.ip.runtime.IpChange;

public class ResponseGetPreviewUrl {
    public transient static volatile IpChange $ipChange;
    public String userId;

    public boolean suc;

    public String errorTip;

    public String url;

    /**
     * Reads userId; it is the getter that matches setUserId.
     */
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
        return change != null?((Boolean)change.ipc$dispatch("isSuc.()Z", new Object[]{this})).booleanValue():this.suc;
    }

    public void setSuc(boolean suc) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setSuc.(Z)V", new Object[]{this, new Boolean(suc)});
        } else {
            // Reached only when no dispatcher is installed; with one installed, this call leaves
            // the field unchanged.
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
}
