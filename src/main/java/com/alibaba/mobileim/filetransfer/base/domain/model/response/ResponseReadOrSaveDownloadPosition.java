/*
 * Holds the result of reading or saving a download position: user id, success flag, error text and
 * the long position, all passed to the constructor. Its currentPosition getter and setter match
 * those of RequestReadOrSaveDownloadPosition. Each getter and setter forwards to the static
 * $ipChange dispatcher when one is present, and otherwise reads or writes the field.
 */
package com.alibaba.mobileim.filetransfer.base.domain.model.response;

import com.android.alibaba.ip.runtime.IpChange;

public class ResponseReadOrSaveDownloadPosition {
    public transient static volatile IpChange $ipChange;
    public String userId;
    public boolean suc;
    public String errorTip;
    /**
     * Private and long, so positions past the int range fit; it is not bounded or checked against
     * any file size here.
     */
    private long currentPosition;

    /**
     * Any value, including a negative position or null strings, is stored as given.
     */
    public ResponseReadOrSaveDownloadPosition(String userId, boolean suc, String errorTip, long currentPosition) {
        this.userId = userId;
        this.suc = suc;
        this.errorTip = errorTip;
        this.currentPosition = currentPosition;
    }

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

    public long getCurrentPosition() {
        IpChange change = $ipChange;
        // The dispatched result is cast to Number and converted with longValue, so an Integer from
        // the dispatcher also works.
        return change != null?((Number)change.ipc$dispatch("getCurrentPosition.()J", new Object[]{this})).longValue():this.currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        IpChange change = $ipChange;
        if(change != null) {
            // Boxed as a Long because dispatch arguments travel in an Object array after the
            // receiver.
            change.ipc$dispatch("setCurrentPosition.(J)V", new Object[]{this, new Long(currentPosition)});
        } else {
            this.currentPosition = currentPosition;
        }
    }
}
