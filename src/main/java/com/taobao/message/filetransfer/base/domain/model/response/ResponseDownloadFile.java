/*
 * Holds the state of one download: success and error details, integer progress, a file path, a
 * unique id and a downloader reference. It declares no constructor, so it is filled in field by
 * field after creation. userId, suc, errorTip and progress are public and can be read or assigned
 * directly, skipping the $ipChange check; the other fields are private. Each accessor defers to
 * ipc$dispatch when the shared $ipChange is non-null, and otherwise reads or writes its field.
 */
package com.taobao.message.filetransfer.base.domain.model.response;

import com.android.alibaba.ip.runtime.IpChange;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.remote.NetBigFileDownloader;

/**
 * @Description 下载文件响应对象
 */
public class ResponseDownloadFile {

    public static transient volatile IpChange $ipChange;

    /**
     * 下载的文件所属会话lid
     */
    public String userId;

    /**
     * 是否成功
     */
    public boolean suc;

    /**
     * 错误提示信息
     */
    public String errorTip;

    /**
     * 错误码
     */
    private int errorCode;

    /**
     * 当前下载进度
     */
    public int progress;

    /**
     * 下载成功，返回的文件目录
     */
    private String filePath;

    /**
     * 下载消息对象的唯一标记
     */
    private String unqId;

    /**
     * 下载器对象
     */
    private NetBigFileDownloader downloader;

    /**
     * Returns userId; the setter for that field is setUserId.
     */
    public String getLid() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getLid.()Ljava/lang/String;", new Object[]{this});
        }

        return userId;
    }

    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }

        this.userId = userId;
    }

    /**
     * suc starts false on a new object, so a response that has not been filled in reads as
     * unsuccessful.
     */
    public boolean isSuc() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (boolean) ipChange.ipc$dispatch("isSuc.()Z", new Object[]{this});
        }

        return suc;
    }

    public void setSuc(boolean suc) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setSuc.(Z)V", new Object[]{this, suc});
            return;
        }

        this.suc = suc;
    }

    public String getErrorTip() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getErrorTip.()Ljava/lang/String;", new Object[]{this});
        }

        return errorTip;
    }

    public void setErrorTip(String errorTip) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setErrorTip.(Ljava/lang/String;)V", new Object[]{this, errorTip});
            return;
        }

        this.errorTip = errorTip;
    }

    /**
     * progress is a plain int with no bounds in this class, so setProgress(150) stores 150 and
     * this getter returns it.
     */
    public int getProgress() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            // Any Number from ipc$dispatch is narrowed with intValue, so a Long 42 gives 42.
            // Values beyond the int range keep only their low 32 bits.
            return ((Number) ipChange.ipc$dispatch("getProgress.()I", new Object[]{this})).intValue();
        }

        return progress;
    }

    public void setProgress(int progress) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setProgress.(I)V", new Object[]{this, progress});
            return;
        }

        this.progress = progress;
    }

    public String getFilePath() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getFilePath.()Ljava/lang/String;", new Object[]{this});
        }

        return filePath;
    }

    /**
     * filePath stays null until this setter runs. suc is not updated alongside it, so callers set
     * the two independently.
     */
    public void setFilePath(String filePath) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setFilePath.(Ljava/lang/String;)V", new Object[]{this, filePath});
            return;
        }

        this.filePath = filePath;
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
            ipChange.ipc$dispatch("setUnqId.(Ljava/lang/String;)V", new Object[]{this, unqId});
            return;
        }

        this.unqId = unqId;
    }

    /**
     * Returns the downloader reference stored by setDownloader, or null if none was set. The
     * reference itself is returned, so callers act on the same instance that was stored.
     */
    public NetBigFileDownloader getDownloader() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (NetBigFileDownloader) ipChange.ipc$dispatch("getDownloader.()Lcom/taobao/message/filetransfer/datasource/filetransferdetail/remote/NetBigFileDownloader;", new Object[]{this});
        }

        return downloader;
    }

    /**
     * Stores the reference as given. A later call replaces it, and passing null clears it.
     */
    public void setDownloader(NetBigFileDownloader downloader) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setDownloader.(Lcom/taobao/message/filetransfer/datasource/filetransferdetail/remote/NetBigFileDownloader;)V", new Object[]{this, downloader});
            return;
        }

        this.downloader = downloader;
    }

    /**
     * errorCode starts at 0 because nothing in the class sets it at creation, so an untouched
     * response reports 0.
     */
    public int getErrorCode() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return ((Number) ipChange.ipc$dispatch("getErrorCode.()I", new Object[]{this})).intValue();
        }

        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setErrorCode.(I)V", new Object[]{this, errorCode});
            return;
        }

        this.errorCode = errorCode;
    }
}
