/*
 * Carries an account value and a destination file name for reading or saving a download position,
 * plus a mutable long position. The constructor requires both strings. Every accessor either
 * forwards to the static $ipChange dispatcher when one is installed, or reads or writes the field
 * directly.
 */
package com.alibaba.mobileim.filetransfer.base.domain.model.request;

import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class RequestReadOrSaveDownloadPosition {
    /**
     * Shared by all instances. Each accessor copies it into a local once, so the null test and the
     * dispatch use the same reference even if another thread changes it.
     */
    public transient static volatile IpChange $ipChange;
    private String egoAccount;
    private String destFileName;

    /**
     * Starts at 0 until setCurrentPosition is called, and nothing in this class bounds it.
     */
    private long currentPosition;

    public RequestReadOrSaveDownloadPosition(String egoAccount, String destFileName) {
        // Both arguments go through ActivityUtils.checkNotNull before they are stored; the setters
        // below apply no such check.
        ActivityUtils.checkNotNull(egoAccount);
        ActivityUtils.checkNotNull(destFileName);
        this.egoAccount = egoAccount;
        this.destFileName = destFileName;
    }

    public String getWxContext() {
        IpChange change = $ipChange;
        return change != null ? (String)change.ipc$dispatch("getWxContext.()Ljava/lang/String;", new Object[]{this}):this.egoAccount;
    }

    public void setWxContext(String wxContext) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setWxContext.(Ljava/lang/String;)V", new Object[]{this, wxContext});
        } else {
            this.egoAccount = wxContext;
        }
    }

    public String getDestFileName() {
        IpChange change = $ipChange;
        return change != null?(String)change.ipc$dispatch("getDestFileName.()Ljava/lang/String;", new Object[]{this}):this.destFileName;
    }

    public void setDestFileName(String fileUniqueName) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setDestFileName.(Ljava/lang/String;)V", new Object[]{this, fileUniqueName});
        } else {
            this.destFileName = fileUniqueName;
        }
    }

    public long getCurrentPosition() {
        IpChange change = $ipChange;
        return change != null?((Number)change.ipc$dispatch("getCurrentPosition.()J", new Object[]{this})).longValue():this.currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setCurrentPosition.(J)V", new Object[]{this, new Long(currentPosition)});
        } else {
            this.currentPosition = currentPosition;
        }
    }
}
