package com.taobao.message.filetransfer.datasource.filetransferdetail;

import com.taobao.message.filetransfer.base.domain.model.request.RequestCancelDownload;
import com.taobao.message.filetransfer.base.domain.model.request.RequestDownloadFile;
import com.taobao.message.filetransfer.base.domain.model.request.RequestGetDownloadUrl;
import com.taobao.message.filetransfer.base.domain.model.request.RequestGetPreviewUrl;
import com.taobao.message.filetransfer.base.domain.model.request.RequestPauseDownload;
import com.taobao.message.filetransfer.base.domain.model.request.RequestReadOrSaveDownloadPosition;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseCancelDownload;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseDownloadFile;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseGetDownloadUrl;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseGetPreviewUrl;
import com.taobao.message.filetransfer.base.domain.model.response.ResponsePauseDownload;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseReadOrSaveDownloadPosition;

/**
 * Where a file message's file comes from: its download and preview links, the download itself and
 * the position a paused download stopped at.
 */
public interface IFileTransferDataSource {

    interface GetDownloadUrlCallback {
        void onLoaded(ResponseGetDownloadUrl response);

        void onDataNotAvailable(ResponseGetDownloadUrl response);
    }

    interface GetPreviewUrlCallback {
        void onLoaded(ResponseGetPreviewUrl response);

        void onDataNotAvailable(ResponseGetPreviewUrl response);
    }

    interface DownloadFileCallback {
        void onWaiting(ResponseDownloadFile response);

        void onDownloading(ResponseDownloadFile response);

        void onComplete(ResponseDownloadFile response);

        void onError(ResponseDownloadFile response);

        void onCancel(ResponseDownloadFile response);

        void onPaused(ResponseDownloadFile response);
    }

    void getDownloadUrl(RequestGetDownloadUrl request, GetDownloadUrlCallback callback);

    void getPreviewUrl(RequestGetPreviewUrl request, GetPreviewUrlCallback callback);

    void downloadFile(RequestDownloadFile request, DownloadFileCallback callback);

    void readDownloadPosition(RequestReadOrSaveDownloadPosition request, ResponseReadOrSaveDownloadPosition response);

    void saveDownloadPosition(RequestReadOrSaveDownloadPosition request, ResponseReadOrSaveDownloadPosition response);

    void pauseDownload(RequestPauseDownload request, ResponsePauseDownload response);

    void cancelDownload(RequestCancelDownload request, ResponseCancelDownload response);
}
