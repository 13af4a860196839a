/*
 * Carries the three strings a cancel-download request needs, egoAccount, unqId and lid, as a
 * mutable holder with a getter and a setter for each.
 */
package com.taobao.message.filetransfer.base.domain.model.request;

import com.android.alibaba.ip.runtime.IpChange;

public class RequestCancelDownload {

    public static volatile transient IpChange $ipChange;

    private String egoAccount;

    private String unqId;

    private String lid;

    /**
     * Unlike RequestDownloadFile, no argument is checked here, so any field may be null from
     * construction onwards, and readers of getEgoAccount, getUnqId and getLid must allow for that.
     */
    public RequestCancelDownload(String egoAccount, String unqId, String lid) {
        this.egoAccount = egoAccount;
        this.unqId = unqId;
        this.lid = lid;
    }

    public String getEgoAccount() {
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getEgoAccount.()Ljava/lang/String;", new Object[]{this});
        }
        return egoAccount;
    }

    /**
     * Setters replace the value in place, so one instance shared between callers changes for all
     * of them.
     */
    public void setEgoAccount(String egoAccount) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setEgoAccount.(Ljava/lang/String;)V", new Object[]{this, egoAccount});
            return;
        }
        this.egoAccount = egoAccount;
    }

    public String getUnqId() {
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getUnqId.()Ljava/lang/String;", new Object[]{this});
        }
        return unqId;
    }

    public void setUnqId(String unqId) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setUnqId.(Ljava/lang/String;)V", new Object[]{this, unqId});
            return;
        }
        this.unqId = unqId;
    }

    public String getLid() {
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getLid.()Ljava/lang/String;", new Object[]{this});
        }
        return lid;
    }

    public void setLid(String lid) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setLid.(Ljava/lang/String;)V", new Object[]{this, lid});
            return;
        }
        this.lid = lid;
    }
}
