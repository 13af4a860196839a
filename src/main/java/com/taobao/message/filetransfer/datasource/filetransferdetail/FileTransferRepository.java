/*
 * Routes each IFileTransferDataSource operation to one of two injected sources. URL lookups,
 * downloading, pausing and cancelling go to the remote source, while reading and saving a download
 * position go to the local source. getInstance builds one shared instance lazily and
 * destroyInstance drops it, so the two sources given on the first call fix the routing until then.
 * Every method first checks the static $ipChange hook and, when it is set, hands the call to it
 * instead of running its own body.
 */
package com.taobao.message.filetransfer.datasource.filetransferdetail;

import android.support.annotation.NonNull;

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
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

/**
 * 分发管理。将数据获取的具体工作，托管到本地和远端数据源
 */
public class FileTransferRepository implements IFileTransferDataSource{

    /**
     * Static hook shared by every instance. When non-null, each method passes a string naming
     * itself with its JVM type descriptor, plus its arguments, to ipc$dispatch and skips its own
     * body. Being volatile, a hook set on one thread is seen by the next call on any other thread.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Lazily created shared instance, written only by getInstance and destroyInstance, with no
     * locking around either.
     */
    private static FileTransferRepository INSTANCE = null;
    /**
     * Target of the URL, download, pause and cancel calls. It is final, so swapping it needs
     * destroyInstance followed by a new getInstance call.
     */
    private final IFileTransferDataSource mFileTransferRemoteDataSource;
    /**
     * Target of only the download-position read and save calls.
     */
    private final IFileTransferDataSource mFileTransferLocalDataSource;

    public boolean mCacheIsDirty = false;

    /**
     * Private, so instances come only from getInstance. Both sources pass through
     * ActivityUtils.checkNotNull before being stored.
     */
    private FileTransferRepository(@NonNull IFileTransferDataSource fileTransferRemoteDataSource,
                                   @NonNull IFileTransferDataSource fileTransferLocalDataSource){
        mFileTransferRemoteDataSource = ActivityUtils.checkNotNull(fileTransferRemoteDataSource);
        mFileTransferLocalDataSource = ActivityUtils.checkNotNull(fileTransferLocalDataSource);
    }

    /**
     * Returns the shared instance, creating it on the first call. The arguments matter only then:
     * after getInstance(remoteA, localA), a later getInstance(remoteB, localB) still returns the
     * object built from remoteA and localA until destroyInstance clears it.
     */
    public static FileTransferRepository getInstance(IFileTransferDataSource fileTransferRemoteDataSource,
                                                     IFileTransferDataSource fileTransferLocalDataSource){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook's result is cast to this class, so it must return a FileTransferRepository
            // or the cast throws ClassCastException. On this path INSTANCE is neither read nor
            // set.
            return (FileTransferRepository) ipChange.ipc$dispatch("getInstance.(Lcom/taobao/message/filetransfer/datasource/filetransferdetail/IFileTransferDataSource;Lcom/taobao/message/filetransfer/datasource/filetransferdetail/IFileTransferDataSource;)Lcom/taobao/message/filetransfer/datasource/filetransferdetail/FileTransferRepository;", new Object[]{fileTransferRemoteDataSource, fileTransferLocalDataSource});
        }
        if (INSTANCE == null){
            INSTANCE = new FileTransferRepository(fileTransferRemoteDataSource, fileTransferLocalDataSource);
        }
        return INSTANCE;
    }

    /**
     * Clears the shared instance so the next getInstance builds a new one from its arguments. With
     * a hook set, the hook runs instead and INSTANCE keeps its value.
     */
    public static void destroyInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroyInstance.()V", new Object[0]);
        } else {
            INSTANCE = null;
        }
    }

    /**
     * Passes straight to the remote source with the callback unchanged, so when and on which
     * thread it fires is decided entirely there.
     */
    @Override
    public void getDownloadUrl(RequestGetDownloadUrl requestGetDownloadUrl, GetDownloadUrlCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getDownloadUrl.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestGetDownloadUrl;Lcom/taobao/message/filetransfer/datasource/filetransferdetail/IFileTransferDataSource$GetDownloadUrlCallback;)V", new Object[]{this, requestGetDownloadUrl, callback});
        } else {
            mFileTransferRemoteDataSource.getDownloadUrl(requestGetDownloadUrl, callback);
        }
    }

    @Override
    public void getPreviewUrl(RequestGetPreviewUrl requestGetPreviewUrl, GetPreviewUrlCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getPreviewUrl.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestGetPreviewUrl;Lcom/taobao/message/filetransfer/datasource/filetransferdetail/IFileTransferDataSource$GetPreviewUrlCallback;)V", new Object[]{this, requestGetPreviewUrl, callback});
        } else {
            mFileTransferRemoteDataSource.getPreviewUrl(requestGetPreviewUrl, callback);
        }
    }

    @Override
    public void downloadFile(RequestDownloadFile requestDownloadFile, DownloadFileCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("downloadFile.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestDownloadFile;Lcom/taobao/message/filetransfer/datasource/filetransferdetail/IFileTransferDataSource$DownloadFileCallback;)V", new Object[]{this, requestDownloadFile, callback});
        } else {
            mFileTransferRemoteDataSource.downloadFile(requestDownloadFile, callback);
        }
    }

    /**
     * Position reads are one of only two calls sent to the local source. The method returns void,
     * so any result has to travel through the response object passed in.
     */
    @Override
    public void readDownloadPosition(RequestReadOrSaveDownloadPosition requestReadOrSaveDownloadPosition, ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("readDownloadPosition.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestReadOrSaveDownloadPosition;Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseReadOrSaveDownloadPosition;)V", new Object[]{this, requestReadOrSaveDownloadPosition, responseReadOrSaveDownloadPosition});
        } else {
            mFileTransferLocalDataSource.readDownloadPosition(requestReadOrSaveDownloadPosition, responseReadOrSaveDownloadPosition);
        }
    }

    /**
     * Saving uses the same request and response types and the same local target as reading, so
     * both halves of the position bookkeeping reach one object.
     */
    @Override
    public void saveDownloadPosition(RequestReadOrSaveDownloadPosition requestReadOrSaveDownloadPosition, ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveDownloadPosition.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestReadOrSaveDownloadPosition;Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseReadOrSaveDownloadPosition;)V", new Object[]{this, requestReadOrSaveDownloadPosition, responseReadOrSaveDownloadPosition});
        } else {
            mFileTransferLocalDataSource.saveDownloadPosition(requestReadOrSaveDownloadPosition, responseReadOrSaveDownloadPosition);
        }
    }

    /**
     * Pause is sent to the same remote object that received downloadFile.
     */
    @Override
    public void pauseDownload(RequestPauseDownload requestPauseDownload, ResponsePauseDownload response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pauseDownload.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestPauseDownload;Lcom/taobao/message/filetransfer/base/domain/model/response/ResponsePauseDownload;)V", new Object[]{this, requestPauseDownload, response});
        } else {
            mFileTransferRemoteDataSource.pauseDownload(requestPauseDownload, response);
        }
    }

    /**
     * Cancel also goes to the remote source, matching pause and downloadFile.
     */
    @Override
    public void cancelDownload(RequestCancelDownload requestCancelDownload, ResponseCancelDownload response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancelDownload.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestCancelDownload;Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseCancelDownload;)V", new Object[]{this, requestCancelDownload, response});
        } else {
            mFileTransferRemoteDataSource.cancelDownload(requestCancelDownload, response);
        }
    }
}
