/*
 * Pauses a download in one synchronous pass. executeUseCase builds a ResponsePauseDownload from
 * the request's lid and unqId, gives it to the repository together with the request, and then
 * reports it through the onPaused callback. The response object is created before the repository
 * call, so whatever the repository sets on it is what the callback receives.
 */
package com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail;

import com.taobao.message.filetransfer.base.domain.model.request.RequestPauseDownload;
import com.taobao.message.filetransfer.base.domain.model.response.ResponsePauseDownload;
import com.taobao.message.filetransfer.base.domain.usecase.UseCase;
import com.taobao.message.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

public class PauseDownload extends UseCase<PauseDownload.RequestValues, PauseDownload.ResponseValue> {

    private final FileTransferRepository mFileTransferRepository;


    public PauseDownload(FileTransferRepository fileTransfersRepository) {
        mFileTransferRepository = ActivityUtils.checkNotNull(fileTransfersRepository, "mFileTransferRepository cannot be null!");
    }

    @Override
    public void executeUseCase(RequestValues requestValues) {
        RequestPauseDownload request = requestValues.getRequest();
        // The flag starts as true and the third argument as null. The report below checks neither
        // of them, so it fires even when the repository changes them.
        ResponsePauseDownload responsePauseDownload = new ResponsePauseDownload(request.getLid(), true, null, request.getUnqId());
        mFileTransferRepository.pauseDownload(request, responsePauseDownload);
        ResponseValue response = new ResponseValue(responsePauseDownload);
        // This reports through onPaused rather than onSuccess or onError, and it runs after every
        // pauseDownload call that returns.
        getUseCaseCallback().onPaused(response);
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

        public ResponseValue(ResponsePauseDownload response) {
            this.response = ActivityUtils.checkNotNull(response, "responseSaveDownloadPosition cannot be null!");;
        }

        public ResponsePauseDownload getResponse() {
            return response;
        }
    }
}
