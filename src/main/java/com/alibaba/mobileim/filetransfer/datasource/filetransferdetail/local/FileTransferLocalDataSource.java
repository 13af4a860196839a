/*
 * Holds the local implementation of the file-transfer data-source interface, reached through one
 * shared instance that is created on the first call to getInstance. The private constructor makes
 * getInstance the only way to obtain it. The request and response types it works with are the same
 * ones the remote data source uses, so a caller can hold either behind the interface.
 */
package com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.local;

import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestCancelDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestDownloadFile;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestGetDownloadUrl;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestGetPreviewUrl;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestPauseDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestReadOrSaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseCancelDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponsePauseDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseReadOrSaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.IFileTransferDataSource;

public class FileTransferLocalDataSource implements IFileTransferDataSource  {

    private static FileTransferLocalDataSource INSTANCE;

    /**
     * Creates the instance lazily on first use and hands back the same object on every later call,
     * so callers share one data source rather than building their own.
     */
    public static FileTransferLocalDataSource getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new FileTransferLocalDataSource();
        }
        return INSTANCE;
    }

    /**
     * Private so that no other code can create a second instance beside the one getInstance hands
     * out.
     */
    private FileTransferLocalDataSource() {
    }


    @Override
    public void getDownloadUrl(RequestGetDownloadUrl requestGetDownloadUrl, GetDownloadUrlCallback getDownloadUrlCallback) {

    }

    @Override
    public void getPreviewUrl(RequestGetPreviewUrl requestGetPreviewUrl, GetPreviewUrlCallback getPreviewUrlCallback) {

    }

    @Override
    public void downloadFile(RequestDownloadFile requestDownloadFile, DownloadFileCallback downloadFileCallback) {

    }

    @Override
    public void readDownloadPosition(RequestReadOrSaveDownloadPosition requestReadOrSaveDownloadPosition, ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition) {

    }

    @Override
    public void saveDownloadPosition(RequestReadOrSaveDownloadPosition requestReadOrSaveDownloadPosition, ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition) {

    }

    @Override
    public void pauseDownload(RequestPauseDownload requestPauseDownload, ResponsePauseDownload responsePauseDownload) {

    }

    @Override
    public void cancelDownload(RequestCancelDownload requestCancelDownload, ResponseCancelDownload responseCancelDownload) {

    }
}
