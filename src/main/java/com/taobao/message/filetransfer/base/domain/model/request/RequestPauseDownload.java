/*
 * Groups three strings (an account, a unique id and a lid) that the constructor sets and that
 * get/set pairs expose. Each accessor defers to ipc$dispatch when the shared $ipChange is
 * non-null, and otherwise reads or writes its field.
 */
package com.taobao.message.filetransfer.base.domain.model.request;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * @Description 停止下载的请求对象
 */
public class RequestPauseDownload {

    public static transient volatile IpChange $ipChange;

    /**
     * Stores the three arguments exactly as given, with no checkNotNull calls, so any of them may
     * be null or empty.
     */
    public RequestPauseDownload(String egoAccount, String unqId, String lid) {
        this.egoAccount = egoAccount;
        this.unqId = unqId;
        this.lid = lid;
    }

    /**
     * 文件所属当前用户账号id
     */
    private String egoAccount;

    /**
     * 取消的消息对象的唯一标记
     */
    private String unqId;

    /**
     * 下载的文件所属会话lid
     */
    private String lid;

    public String getEgoAccount() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            // When $ipChange is set, the String returned by ipc$dispatch is the result, and the
            // egoAccount field is not read on that path.
            return (String) ipChange.ipc$dispatch("getEgoAccount.()Ljava/lang/String;", new Object[]{this});
        }

        return egoAccount;
    }

    public void setEgoAccount(String egoAccount) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setEgoAccount.(Ljava/lang/String;)V", new Object[]{this, egoAccount});
            return;
        }

        this.egoAccount = egoAccount;
    }

    public String getUnqId() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getUnqId.()Ljava/lang/String;", new Object[]{this});
        }

        return unqId;
    }

    public void setUnqId(String unqId) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            // The receiver goes first in the argument array and the new value second, matching the
            // descriptor's single String parameter. The early return leaves the field unchanged on
            // this path.
            ipChange.ipc$dispatch("setUnqId.(Ljava/lang/String;)V", new Object[]{this, unqId});
            return;
        }

        this.unqId = unqId;
    }

    public String getLid() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getLid.()Ljava/lang/String;", new Object[]{this});
        }

        return lid;
    }

    public void setLid(String lid) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setLid.(Ljava/lang/String;)V", new Object[]{this, lid});
            return;
        }

        this.lid = lid;
    }
}
