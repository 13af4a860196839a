/*
 * Carries the three string values needed to cancel a download: egoAccount, unqId and lid. The
 * constructor sets them, and accessors read or replace them. Each accessor hands its call to
 * ipc$dispatch on $ipChange when that field is set, passing this as the first argument, and
 * otherwise reads or writes the field directly.
 */
package com.alibaba.mobileim.filetransfer.base.domain.model.request;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p>
 * Used as a wrapper for the data required for requesting the
 * cancel of a file download task
 */
public class RequestCancelDownload {
    public static transient volatile IpChange $ipChange;
    private String egoAccount;
    private String unqId;
    private String lid;

    /**
     * Stores the arguments as given with no null checks, unlike RequestDownloadFile, so any of the
     * three values may be null.
     */
    public RequestCancelDownload(String egoAccount, String unqId, String lid) {
        this.egoAccount = egoAccount;
        this.unqId = unqId;
        this.lid = lid;
    }

    public String getEgoAccount() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getEgoAccount.()Ljava/lang/String;", new Object[]{this}) : this.egoAccount;
    }

    public void setEgoAccount(String egoAccount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEgoAccount.(Ljava/lang/String;)V", new Object[]{this, egoAccount});
        } else {
            this.egoAccount = egoAccount;
        }
    }

    public String getUnqId() {
        IpChange ipChange = $ipChange;
        // When dispatched, the returned Object is cast to String, so whatever comes back must be a
        // String or null.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getUnqId.()Ljava/lang/String;", new Object[]{this}) : this.unqId;
    }

    public void setUnqId(String unqId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUnqId.(Ljava/lang/String;)V", new Object[]{this, unqId});
        } else {
            this.unqId = unqId;
        }
    }

    public String getLid() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getLid.()Ljava/lang/String;", new Object[]{this}) : this.lid;
    }

    public void setLid(String lid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLid.(Ljava/lang/String;)V", new Object[]{this, lid});
        } else {
            this.lid = lid;
        }
    }
}
