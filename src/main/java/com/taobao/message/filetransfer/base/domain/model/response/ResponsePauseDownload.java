/*
 * Plain value holder for a response: a user id, a success flag, an error tip and a unique id, all
 * set by the constructor and readable or replaceable through getter and setter pairs. Every
 * accessor first checks the static $ipChange hook. When the hook is set, the call goes to
 * ipc$dispatch with a method descriptor string and an Object array holding the receiver and any
 * arguments. The hook's return value is then used in place of the field read or write.
 */
package com.taobao.message.filetransfer.base.domain.model.response;

import com.android.alibaba.ip.runtime.IpChange;

public class ResponsePauseDownload {

    /**
     * Shared by all instances; while it is null, each accessor reads or writes its own field
     * directly.
     */
    public transient static volatile IpChange $ipChange;

    public String userId;

    public boolean suc;

    public String errorTip;

    /**
     * The only private field, so outside code can reach it only through getUnqId and setUnqId.
     */
    private String unqId;

    public ResponsePauseDownload(String userId, boolean suc, String errorTip, String unqId) {
        this.userId = userId ;
        this.suc = suc;
        this.errorTip = errorTip;
        this.unqId = unqId;

    }

    /**
     * Returns the userId field; the class has no getUserId, so this is the getter that pairs with
     * setUserId.
     */
    public String getLid() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String)$ipChange.ipc$dispatch("getLid.()Ljava/lang/String;", new Object[] { this });
        }
        return this.userId;
    }

    public void setUserId(String userId) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[] { this, userId });
            return;
        }
        this.userId = userId;
    }

    public boolean isSuc() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Boolean)$ipChange.ipc$dispatch("isSuc.()Z", new Object[] { this });
        }
        return suc;
    }

    public void setSuc(boolean suc) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            // The primitive flag is boxed because ipc$dispatch takes its arguments as an Object
            // array.
            $ipChange.ipc$dispatch("setSuc.(Z)V", new Object[] { this, new Boolean(suc) });
            return;
        }
        this.suc = suc;
    }

    public String getErrorTip() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String)$ipChange.ipc$dispatch("getErrorTip.()Ljava/lang/String;", new Object[] { this });
        }
        return errorTip;
    }

    public void setErrorTip(String errorTip) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setErrorTip.(Ljava/lang/String;)V", new Object[] { this, errorTip });
            return;
        }
        this.errorTip = errorTip;
    }

    public String getUnqId() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String)$ipChange.ipc$dispatch("getUnqId.()Ljava/lang/String;", new Object[] { this });
        }
        return unqId;
    }

    public void setUnqId(String unqId) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setUnqId.(Ljava/lang/String;)V", new Object[] { this, unqId });
            return;
        }
        this.unqId = unqId;
    }
}
