/*
 * Supplies the local side of IFileTransferDataSource as a lazily created shared instance with a
 * private no-argument constructor. Each of the seven operations only checks the static $ipChange
 * hook and, when it is set, forwards its method descriptor string and arguments to it. With no
 * hook, each method returns without using its arguments, so no callback is called and no response
 * object is changed here.
 */
package com.taobao.message.filetransfer.datasource.filetransferdetail.local;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.filetransfer.base.domain.model.request.RequestCancelDownload;
import com.taobao.message.filetransfer.base.domain.model.request.RequestDownloadFile;
import com.taobao.message.filetransfer.base.domain.model.request.RequestGetDownloadUrl;
import com.taobao.message.filetransfer.base.domain.model.request.RequestGetPreviewUrl;
import com.taobao.message.filetransfer.base.domain.model.request.RequestPauseDownload;
import com.taobao.message.filetransfer.base.domain.model.request.RequestReadOrSaveDownloadPosition;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseCancelDownload;
import com.taobao.message.filetransfer.base.domain.model.response.ResponsePauseDownload;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseReadOrSaveDownloadPosition;
import com.taobao.message.filetransfer.datasource.filetransferdetail.IFileTransferDataSource;

public class FileTransferLocalDataSource implements IFileTransferDataSource{

    /**
     * Static, volatile hook shared across the class; it is the only path by which any operation
     * below does work.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created on the first getInstance call; nothing in this class sets it back to null.
     */
    private static FileTransferLocalDataSource INSTANCE = null;

    /**
     * Private and empty, so objects come only from getInstance and carry no state of their own.
     */
    private FileTransferLocalDataSource(){

    }

    /**
     * Returns the shared instance, building it if absent; the null check and assignment are not
     * synchronized. With a hook set, its result is cast to this class and returned, and INSTANCE
     * is untouched.
     */
    public static FileTransferLocalDataSource getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FileTransferLocalDataSource) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/filetransfer/datasource/filetransferdetail/local/FileTransferLocalDataSource;", new Object[0]);
        }
        if (INSTANCE == null){
            INSTANCE = new FileTransferLocalDataSource();
        }
        return INSTANCE;
    }

    /**
     * Unlike the repository's methods, there is no else branch, but nothing follows the hook
     * check, so either the hook runs or nothing does.
     */
    @Override
    public void getDownloadUrl(RequestGetDownloadUrl requestGetDownloadUrl, GetDownloadUrlCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getDownloadUrl.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestGetDownloadUrl;Lcom/taobao/message/filetransfer/datasource/filetransferdetail/IFileTransferDataSource$GetDownloadUrlCallback;)V", new Object[]{this, requestGetDownloadUrl, callback});
        }

    }

    @Override
    public void getPreviewUrl(RequestGetPreviewUrl requestGetPreviewUrl, GetPreviewUrlCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getPreviewUrl.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestGetPreviewUrl;Lcom/taobao/message/filetransfer/datasource/filetransferdetail/IFileTransferDataSource$GetPreviewUrlCallback;)V", new Object[]{this, requestGetPreviewUrl, callback});
        }

    }

    @Override
    public void downloadFile(RequestDownloadFile requestDownloadFile, DownloadFileCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("downloadFile.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestDownloadFile;Lcom/taobao/message/filetransfer/datasource/filetransferdetail/IFileTransferDataSource$DownloadFileCallback;)V", new Object[]{this, requestDownloadFile, callback});
        }

    }

    /**
     * The repository sends position reads here. The response object goes to the hook as is and is
     * otherwise left unchanged.
     */
    @Override
    public void readDownloadPosition(RequestReadOrSaveDownloadPosition requestReadOrSaveDownloadPosition, ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("readDownloadPosition.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestReadOrSaveDownloadPosition;Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseReadOrSaveDownloadPosition;)V", new Object[]{this, requestReadOrSaveDownloadPosition, responseReadOrSaveDownloadPosition});
        }

    }

    /**
     * A save keeps nothing in this class, which has no fields besides the hook and INSTANCE.
     */
    @Override
    public void saveDownloadPosition(RequestReadOrSaveDownloadPosition requestReadOrSaveDownloadPosition, ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveDownloadPosition.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestReadOrSaveDownloadPosition;Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseReadOrSaveDownloadPosition;)V", new Object[]{this, requestReadOrSaveDownloadPosition, responseReadOrSaveDownloadPosition});
        }
    }

    /**
     * The repository sends pause and cancel to the remote source instead, so these run only when
     * called on this class directly.
     */
    @Override
    public void pauseDownload(RequestPauseDownload requestPauseDownload, ResponsePauseDownload response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pauseDownload.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestPauseDownload;Lcom/taobao/message/filetransfer/base/domain/model/response/ResponsePauseDownload;)V", new Object[]{this, requestPauseDownload, response});
        }

    }

    @Override
    public void cancelDownload(RequestCancelDownload requestCancelDownload, ResponseCancelDownload response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancelDownload.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestCancelDownload;Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseCancelDownload;)V", new Object[]{this, requestCancelDownload, response});
        }

    }
}
