/*
 * Cancels a file download and reports the outcome at once instead of waiting on the repository.
 * executeUseCase builds a success response from the request's lid and unqId, then hands the
 * request and that response to the repository's cancelDownload. It then delivers the same response
 * to the use-case callback's onCancel. RequestValues carries the request in, and ResponseValue
 * wraps the response going out.
 */
package com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail;

import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestCancelDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseCancelDownload;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.UseCase;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

public class CancelDownload extends UseCase<CancelDownload.RequestValues, CancelDownload.ResponseValue> {

    private final FileTransferRepository mFileTransferRepository;

    public CancelDownload(FileTransferRepository fileTransferRepository) {
        mFileTransferRepository = ActivityUtils.checkNotNull(fileTransferRepository, "mFileTransferRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final RequestValues requestValues) {
        RequestCancelDownload request = requestValues.getRequest();
        // 直接返回结果。
        ResponseCancelDownload response = new ResponseCancelDownload(request.getLid(), true, null, request.getUnqId());
        mFileTransferRepository.cancelDownload(request, response);

        ResponseValue responseValue = new ResponseValue(response);
        // onCancel fires as soon as cancelDownload returns, with the response built above. If the
        // repository call throws, no callback is sent.
        getUseCaseCallback().onCancel(responseValue);
    }

    public static final class RequestValues implements UseCase.RequestValues {

        /**
         * Public and mutable, so it can be read or replaced directly as well as through the getter
         * and setter.
         */
        public RequestCancelDownload request;

        public RequestValues(RequestCancelDownload request) {
            this.request = request;
        }

        public RequestCancelDownload getRequest() {
            return request;
        }

        public void setRequest(RequestCancelDownload request) {
            this.request = request;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private final ResponseCancelDownload response;

        public ResponseValue(ResponseCancelDownload response1) {
            this.response = ActivityUtils.checkNotNull(response1, "responseSaveDownloadPosition cannot be null!");
        }

        public ResponseCancelDownload getResponse() {
            return response;
        }

    }

}
