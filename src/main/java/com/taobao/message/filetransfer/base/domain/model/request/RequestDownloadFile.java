/*
 * Holds the input for a file download: the user context, the FileTransferMsg to fetch and a flag
 * saying whether the safety-check result may be ignored. The constructor passes both objects
 * through ActivityUtils.checkNotNull before storing them, while the flag is stored as a plain
 * boolean.
 */
package com.taobao.message.filetransfer.base.domain.model.request;

import com.android.alibaba.ip.runtime.IpChange;
import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;
import com.taobao.message.kit.param.UserContext;

public class RequestDownloadFile {

    public static volatile transient IpChange $ipChange;

    /**
     * Has a getter but no setter, so it stays the object given to the constructor.
     */
    private UserContext userContext;

    private FileTransferMsg fileTransferMsg;

    private boolean ignoreSaftyCheckResult;



    public RequestDownloadFile(UserContext userContext, FileTransferMsg fileTransferMsg,
                               boolean ignoreSaftyCheckResult) {
        ActivityUtils.checkNotNull(userContext);
        ActivityUtils.checkNotNull(fileTransferMsg);
        this.userContext = userContext;
        this.fileTransferMsg = fileTransferMsg;
        this.ignoreSaftyCheckResult = ignoreSaftyCheckResult;
    }

    public UserContext getUserContext() {
        if (($ipChange instanceof IpChange)) {
            return (UserContext) $ipChange.ipc$dispatch("getUserContext.()Lcom/taobao/message/kit/param/UserContext;", new Object[]{this});
        }
        return userContext;
    }


    public FileTransferMsg getFileTransferMsg() {
        if (($ipChange instanceof IpChange)) {
            return (FileTransferMsg) $ipChange.ipc$dispatch("getFileTransferMsg.()Lcom/taobao/message/datasdk/ext/wx/mimsc/FileTransferMsg;", new Object[]{this});
        }
        return fileTransferMsg;
    }

    /**
     * Skips the constructor's checkNotNull, so a null message can be stored here after
     * construction.
     */
    public void setFileTransferMsg(FileTransferMsg fileTransferMsg) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setFileTransferMsg.(Lcom/taobao/message/datasdk/ext/wx/mimsc/FileTransferMsg;)V", new Object[]{this, fileTransferMsg});
            return;
        }
        this.fileTransferMsg = fileTransferMsg;
    }

    public boolean isIgnoreSaftyCheckResult() {
        if (($ipChange instanceof IpChange)) {
            return (Boolean) $ipChange.ipc$dispatch("isIgnoreSaftyCheckResult.()Z", new Object[]{this});
        }
        return ignoreSaftyCheckResult;
    }

    public void setIgnoreSaftyCheckResult(boolean ignoreSaftyCheckResult) {
        if (($ipChange instanceof IpChange)) {
            // The flag is boxed into a Boolean only for the dispatch argument array;
            // isIgnoreSaftyCheckResult unboxes the dispatch result with a Boolean cast in the same
            // way.
            $ipChange.ipc$dispatch("setIgnoreSaftyCheckResult.(Z)V", new Object[]{this, new Boolean(ignoreSaftyCheckResult)});
            return;
        }
        this.ignoreSaftyCheckResult = ignoreSaftyCheckResult;
    }
}
