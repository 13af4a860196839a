/*
 * Plain value holder for a response: a user id, a success flag, an error tip and a long position,
 * all set by the constructor and readable or replaceable through getter and setter pairs. Every
 * accessor first checks the static $ipChange hook. When the hook is set, the call is forwarded to
 * ipc$dispatch with a method descriptor string and an Object array holding the receiver and any
 * arguments. The hook's return value is then used instead of touching the field.
 */
package com.taobao.message.filetransfer.base.domain.model.response;

import com.android.alibaba.ip.runtime.IpChange;

public class ResponseReadOrSaveDownloadPosition {

    /**
     * Shared by all instances; while it is null, every accessor works on its own field directly.
     */
    public transient static volatile IpChange $ipChange;

    public String userId;

    public boolean suc;

    public String errorTip;

    /**
     * The only private field, reached solely through getCurrentPosition and setCurrentPosition.
     */
    private long currentPosition;

    public ResponseReadOrSaveDownloadPosition(String userId, boolean suc, String errorTip, long currentPosition) {
        this.userId = userId ;
        this.suc = suc;
        this.errorTip = errorTip;
        this.currentPosition = currentPosition;

    }

    /**
     * Returns the userId field; there is no getUserId, so this is the getter that pairs with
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

    public long getCurrentPosition() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            // The hook returns an Object, so the result is cast to Number and unboxed with
            // longValue rather than cast straight to a primitive long.
            return ((Number)$ipChange.ipc$dispatch("getCurrentPosition.()J", new Object[] { this })).longValue();
        }
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            // The long is boxed because ipc$dispatch accepts only an Object array of arguments.
            $ipChange.ipc$dispatch("setCurrentPosition.(J)V", new Object[] { this, new Long(currentPosition) });
            return;
        }
        this.currentPosition = currentPosition;
    }
}
