/*
 * Fetches a preview URL for a file transfer by handing the request to the repository and turning
 * its two callback outcomes into use-case results. executeUseCase wraps whichever
 * ResponseGetPreviewUrl the repository delivers in a ResponseValue. onLoaded goes to the success
 * path and onDataNotAvailable to the error path, so callers receive the repository's response
 * object in both cases.
 */
package com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail;

import com.taobao.message.filetransfer.base.domain.model.request.RequestGetPreviewUrl;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseGetPreviewUrl;
import com.taobao.message.filetransfer.base.domain.usecase.UseCase;
import com.taobao.message.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.taobao.message.filetransfer.datasource.filetransferdetail.IFileTransferDataSource;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

public class GetPreviewUrl extends UseCase<GetPreviewUrl.RequestValues, GetPreviewUrl.ResponseValue> {

    private final FileTransferRepository mFileTransfersRepository;

    public GetPreviewUrl(FileTransferRepository fileTransfersRepository) {
        // The repository is required up front, and the value kept is whatever
        // ActivityUtils.checkNotNull returns for it.
        mFileTransfersRepository = ActivityUtils.checkNotNull(fileTransfersRepository, "mFileTransfersRepository cannot be null!");
    }


    @Override
    public void executeUseCase(RequestValues requestValues) {
        // Nothing is returned here. The outcome arrives only when the repository calls one of the
        // two methods below, and each one reports through getUseCaseCallback at that moment.
        mFileTransfersRepository.getPreviewUrl(requestValues.getRequest(), new IFileTransferDataSource.GetPreviewUrlCallback() {
            @Override
            public void onLoaded(ResponseGetPreviewUrl responseGetPreviewUrl) {
                ResponseValue responseValue = new ResponseValue(responseGetPreviewUrl);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onDataNotAvailable(ResponseGetPreviewUrl responseGetPreviewUrl) {
                ResponseValue responseValue = new ResponseValue(responseGetPreviewUrl);
                // A missing preview still carries the repository's response, so error handlers can
                // read it from the ResponseValue just as success handlers do.
                getUseCaseCallback().onError(responseValue);
            }
        });
    }
    /**
     * Mutable holder for the request; setRequest lets one instance carry a different preview
     * request later.
     */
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

        public ResponseValue(ResponseGetPreviewUrl rsp) {
            this.rsp = ActivityUtils.checkNotNull(rsp, "FileTransfers cannot be null!");
        }

        public ResponseGetPreviewUrl getResponse() {
            return rsp;
        }
    }

}
