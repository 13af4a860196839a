/*
 * Fetches a file's preview URL from the repository and reports it as use-case success or error.
 * executeUseCase hands the RequestGetPreviewUrl to getPreviewUrl along with an anonymous
 * GetPreviewUrlCallback. onLoaded becomes onSuccess and onDataNotAvailable becomes onError, and
 * each first wraps the ResponseGetPreviewUrl in a ResponseValue. It has the same two-outcome shape
 * as GetDownloadUrl, with different request and response types.
 */
package com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail;

import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestGetPreviewUrl;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseGetPreviewUrl;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.UseCase;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.IFileTransferDataSource;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

public class GetPreviewUrl extends UseCase<GetPreviewUrl.RequestValues, GetPreviewUrl.ResponseValue> {

    private final FileTransferRepository mFileTransfersRepository;

    public GetPreviewUrl(FileTransferRepository fileTransferRepository) {
        mFileTransfersRepository = ActivityUtils.checkNotNull(fileTransferRepository, "mFileTransfersRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final GetPreviewUrl.RequestValues requestValues) {
        RequestGetPreviewUrl request = requestValues.getRequest();
        // getUseCaseCallback is called when each outcome fires, not when the request is sent. The
        // callback the base UseCase holds at that moment receives the result.
        mFileTransfersRepository.getPreviewUrl(request, new IFileTransferDataSource.GetPreviewUrlCallback() {
            @Override
            public void onLoaded(ResponseGetPreviewUrl files) {
                ResponseValue responseValue = new ResponseValue(files);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onDataNotAvailable(ResponseGetPreviewUrl files) {
                // A missing preview still produces a ResponseValue, so the response passed on
                // failure goes through the same checkNotNull as on success.
                ResponseValue responseValue = new ResponseValue(files);
                getUseCaseCallback().onError(responseValue);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private RequestGetPreviewUrl request;

        public RequestValues(RequestGetPreviewUrl request) {
            this.request = request;
        }

        public RequestGetPreviewUrl getRequest() {
            return request;
        }

        public void setRequest(RequestGetPreviewUrl request) {
            this.request = request;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private final ResponseGetPreviewUrl rsp;

        public ResponseValue(ResponseGetPreviewUrl response) {
            this.rsp = ActivityUtils.checkNotNull(response, "FileTransfers cannot be null!");
        }

        public ResponseGetPreviewUrl getResponse() {
            return rsp;
        }
    }

}
