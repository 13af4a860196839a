/*
 * Pairs an account and a destination file name, both passed through checkNotNull in the
 * constructor, with a long position. The constructor never sets the position, so it reads 0 until
 * setCurrentPosition is called. Every accessor hands the call to ipc$dispatch when the shared
 * $ipChange is non-null, and otherwise touches its field directly.
 */
package com.taobao.message.filetransfer.base.domain.model.request;

import com.android.alibaba.ip.runtime.IpChange;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

/**
 * @Description 读取或保存下载位置的请求对象
 */
public class RequestReadOrSaveDownloadPosition {

    public static transient volatile IpChange $ipChange;

    /**
     * Both checks run before either assignment, so if one throws, no field has been set.
     */
    public RequestReadOrSaveDownloadPosition(String egoAccount, String destFileName) {
        ActivityUtils.checkNotNull(egoAccount);
        ActivityUtils.checkNotNull(destFileName);

        this.egoAccount = egoAccount;
        this.destFileName = destFileName;
    }

    /**
     * 文件所属当前用户账号id
     */
    private String egoAccount;

    /**
     * 下载目标文件名
     */
    private String destFileName;

    /**
     * 当前下载位置
     */
    private long currentPosition;

    /**
     * Reads egoAccount, which the constructor set from its first argument.
     */
    public String getWxContext() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getWxContext.()Ljava/lang/String;", new Object[]{this});
        }

        return egoAccount;
    }

    public void setWxContext(String egoAccount) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setWxContext.(Ljava/lang/String;)V", new Object[]{this, egoAccount});
            return;
        }

        this.egoAccount = egoAccount;
    }

    public String getDestFileName() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getDestFileName.()Ljava/lang/String;", new Object[]{this});
        }

        return destFileName;
    }

    public void setDestFileName(String destFileName) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setDestFileName.(Ljava/lang/String;)V", new Object[]{this, destFileName});
            return;
        }

        this.destFileName = destFileName;
    }

    /**
     * Returns 0 for a freshly built object; after setCurrentPosition(1024) it returns 1024. When
     * $ipChange redirects the call, the dispatched Number is narrowed with longValue instead.
     */
    public long getCurrentPosition() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return ((Number) ipChange.ipc$dispatch("getCurrentPosition.()J", new Object[]{this})).longValue();
        }

        return currentPosition;
    }

    /**
     * Accepts any long, negative values included, with no range check.
     */
    public void setCurrentPosition(long currentPosition) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setCurrentPosition.(J)V", new Object[]{this, currentPosition});
            return;
        }

        this.currentPosition = currentPosition;
    }
}
