/*
 * Holds the outcome of cancelling a download: user id, success flag, error text and unqId, all set
 * by the constructor and changeable through setters. When the static $ipChange is non-null, each
 * accessor hands off to it, passing a method name with its JVM descriptor and an array of the
 * receiver plus any argument. Otherwise it uses the field.
 */
package com.alibaba.mobileim.filetransfer.base.domain.model.response;

import com.android.alibaba.ip.runtime.IpChange;

public class ResponseCancelDownload {
    public transient static volatile IpChange $ipChange;
    /**
     * userId, suc and errorTip are public, so callers can bypass the accessors and the dispatcher;
     * unqId can only be reached through getUnqId and setUnqId.
     */
    public String userId;
    public boolean suc;
    public String errorTip;
    private String unqId;

    public ResponseCancelDownload(String userId, boolean suc, String errorTip, String unqId) {
        this.userId = userId;
        this.suc = suc;
        this.errorTip = errorTip;
        this.unqId = unqId;
    }

    /**
     * Reads userId; it is the only getter for that field and pairs with setUserId.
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

    /**
     * When dispatched, the result is cast to Boolean and unboxed, so on this path the dispatcher
     * must return a non-null Boolean.
     */
    public boolean isSuc() {
        IpChange change = $ipChange;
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

    public String getUnqId() {
        IpChange change = $ipChange;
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
