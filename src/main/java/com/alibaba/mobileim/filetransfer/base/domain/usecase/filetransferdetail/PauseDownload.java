/*
 * Pauses a file download and reports the pause straight away instead of waiting for the
 * repository. executeUseCase makes a success response from the request's lid and unqId, passes the
 * request and that response to the repository's pauseDownload, then sends the response to the
 * use-case callback's onPaused. It mirrors CancelDownload, differing only in the repository method
 * and the callback event.
 */
package com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail;

import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestPauseDownload;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponsePauseDownload;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.UseCase;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

public class PauseDownload extends UseCase<PauseDownload.RequestValues, PauseDownload.ResponseValue> {

    private final FileTransferRepository mFileTransferRepository;

    public PauseDownload(FileTransferRepository fileTransferRepository) {
        mFileTransferRepository = ActivityUtils.checkNotNull(fileTransferRepository, "mFileTransferRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final RequestValues requestValues) {
        RequestPauseDownload request = requestValues.getRequest();
        // 直接返回结果。
        ResponsePauseDownload response = new ResponsePauseDownload(request.getLid(), true, null, request.getUnqId());
        mFileTransferRepository.pauseDownload(request, response);

        ResponseValue responseValue = new ResponseValue(response);
        // onPaused fires as soon as pauseDownload returns. If the repository throws, no callback
        // is sent.
        getUseCaseCallback().onPaused(responseValue);
    }

    public static final class RequestValues implements UseCase.RequestValues {

        public RequestPauseDownload request;

        public RequestValues(RequestPauseDownload request) {
            this.request = request;
        }

        public RequestPauseDownload getRequest() {
            return request;
        }

        public void setRequest(RequestPauseDownload request) {
            this.request = request;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private final ResponsePauseDownload response;

        public ResponseValue(ResponsePauseDownload response1) {
            this.response = ActivityUtils.checkNotNull(response1, "responseSaveDownloadPosition cannot be null!");
        }

        public ResponsePauseDownload getResponse() {
            return response;
        }

    }

}
