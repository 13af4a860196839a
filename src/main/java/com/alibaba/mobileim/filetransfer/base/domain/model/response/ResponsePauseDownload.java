/*
 * Holds the outcome of pausing a download, with the same four values as the cancel response: user
 * id, success flag, error text and unqId, all given to the constructor without checks. Accessors
 * route through the static $ipChange when it is set, passing a name-and-descriptor string and the
 * receiver plus any argument. Otherwise they act on the fields.
 */
package com.alibaba.mobileim.filetransfer.base.domain.model.response;

import com.android.alibaba.ip.runtime.IpChange;

public class ResponsePauseDownload {
    public transient static volatile IpChange $ipChange;
    public String userId;
    public boolean suc;
    public String errorTip;
    /**
     * Private unlike the other three fields, so only getUnqId and setUnqId reach it.
     */
    private String unqId;

    public ResponsePauseDownload(String userId, boolean suc, String errorTip, String unqId) {
        this.userId = userId;
        this.suc = suc;
        this.errorTip = errorTip;
        this.unqId = unqId;
    }

    /**
     * Returns userId; no getUserId exists to pair with setUserId.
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
            // The boolean is wrapped in a Boolean to fit the Object array the dispatcher takes.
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

    public String getUnqId() {
        IpChange change = $ipChange;
        // When dispatched, the returned Object is cast to String, so a null result passes through
        // unchanged.
        return change != null?(String)change.ipc$dispatch("getUnqId.()Ljava/lang/String;", new Object[]{this}):this.unqId;
    }

    public void setUnqId(String unqId) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setUnqId.(Ljava/lang/String;)V", new Object[]{this, unqId});
        } else {
            this.unqId = unqId;
        }
    }
}
