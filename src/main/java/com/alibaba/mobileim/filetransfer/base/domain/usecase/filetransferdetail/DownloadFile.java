/*
 * Starts a file download through the repository and relays its state events to the use-case
 * callback. executeUseCase passes the request along with an anonymous DownloadFileCallback. Each
 * of its six events wraps the data source's ResponseDownloadFile in a ResponseValue and forwards
 * it, so callers see waiting, progress, success, error, cancel and pause as separate callback
 * methods. executeUseCase itself returns nothing, and every result arrives through those methods.
 */
package com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail;

import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestDownloadFile;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseDownloadFile;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.UseCase;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.IFileTransferDataSource;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

public class DownloadFile extends UseCase<DownloadFile.RequestValues, DownloadFile.ResponseValue> {

    private final FileTransferRepository mFileTransferRepository;

    public DownloadFile(FileTransferRepository fileTransferRepository) {
        mFileTransferRepository = ActivityUtils.checkNotNull(fileTransferRepository, "mFileTransferRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final RequestValues requestValues) {
        RequestDownloadFile request = requestValues.getRequest();
        // The callback is looked up with getUseCaseCallback at each event rather than captured
        // here. Events therefore go to whichever callback the base UseCase holds when they fire.
        mFileTransferRepository.downloadFile(request, new IFileTransferDataSource.DownloadFileCallback() {
            @Override
            public void onWaiting(ResponseDownloadFile responseDownloadFile) {
                ResponseValue responseValue = new ResponseValue(responseDownloadFile);
                getUseCaseCallback().onWaiting(responseValue);
            }

            @Override
            public void onDownloading(ResponseDownloadFile responseDownloadFile) {
                ResponseValue responseValue = new ResponseValue(responseDownloadFile);
                getUseCaseCallback().onProgress(responseValue);
            }

            @Override
            public void onComplete(ResponseDownloadFile responseDownloadFile) {
                ResponseValue responseValue = new ResponseValue(responseDownloadFile);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(ResponseDownloadFile responseDownloadFile) {
                ResponseValue responseValue = new ResponseValue(responseDownloadFile);
                getUseCaseCallback().onError(responseValue);
            }

            @Override
            public void onCancel(ResponseDownloadFile responseDownloadFile) {
                ResponseValue responseValue = new ResponseValue(responseDownloadFile);
                getUseCaseCallback().onCancel(responseValue);
            }

            @Override
            public void onPaused(ResponseDownloadFile responseDownloadFile) {
                ResponseValue responseValue = new ResponseValue(responseDownloadFile);
                getUseCaseCallback().onPaused(responseValue);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        public RequestDownloadFile request;

        public RequestValues(RequestDownloadFile request) {
            this.request = request;
        }

        public RequestDownloadFile getRequest() {
            return request;
        }

        public void setRequest(RequestDownloadFile request) {
            this.request = request;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private final ResponseDownloadFile response;

        /**
         * Every event carries a response that goes through checkNotNull here, errors and cancels
         * included. Failures are therefore reported with the same response type as progress.
         */
        public ResponseValue(ResponseDownloadFile response1) {
            this.response = ActivityUtils.checkNotNull(response1, "responseDownloadFile cannot be null!");
        }

        public ResponseDownloadFile getResponse() {
            return response;
        }

    }

}
