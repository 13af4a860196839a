/*
 * Asks the repository for a file's download URL and turns its two outcomes into use-case success
 * or error. executeUseCase passes the RequestGetDownloadUrl with an anonymous
 * GetDownloadUrlCallback. onLoaded goes to onSuccess and onDataNotAvailable goes to onError, and
 * both wrap the data source's ResponseGetDownloadUrl in a ResponseValue. The result arrives only
 * through the use-case callback, not as a return value.
 */
package com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail;

import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestGetDownloadUrl;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseGetDownloadUrl;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.UseCase;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.IFileTransferDataSource;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

public class GetDownloadUrl extends UseCase<GetDownloadUrl.RequestValues, GetDownloadUrl.ResponseValue> {

    private final FileTransferRepository mFileTransfersRepository;

    public GetDownloadUrl(FileTransferRepository fileTransferRepository) {
        mFileTransfersRepository = ActivityUtils.checkNotNull(fileTransferRepository, "mFileTransfersRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final GetDownloadUrl.RequestValues requestValues) {
        RequestGetDownloadUrl request = requestValues.getRequest();
        // This callback has only these two outcomes, with no progress, cancel or pause path like
        // the one in DownloadFile.
        mFileTransfersRepository.getDownloadUrl(request, new IFileTransferDataSource.GetDownloadUrlCallback() {
            @Override
            public void onLoaded(ResponseGetDownloadUrl files) {
                ResponseValue responseValue = new ResponseValue(files);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onDataNotAvailable(ResponseGetDownloadUrl files) {
                ResponseValue responseValue = new ResponseValue(files);
                getUseCaseCallback().onError(responseValue);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        /**
         * Unlike in the download, cancel and pause use cases, the request field is private here
         * and can be reached only through the getter and setter.
         */
        private RequestGetDownloadUrl request;

        public RequestValues(RequestGetDownloadUrl request) {
            this.request = request;
        }

        public RequestGetDownloadUrl getRequest() {
            return request;
        }

        public void setRequest(RequestGetDownloadUrl request) {
            this.request = request;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private final ResponseGetDownloadUrl response;

        public ResponseValue(ResponseGetDownloadUrl response1) {
            this.response = ActivityUtils.checkNotNull(response1, "FileTransfers cannot be null!");
        }

        public ResponseGetDownloadUrl getResponse() {
            return response;
        }
    }

}
