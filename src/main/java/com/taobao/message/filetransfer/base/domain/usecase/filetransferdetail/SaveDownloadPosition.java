/*
 * Saves a download position for a transfer by passing the request and a fresh response object to
 * the repository. executeUseCase then reports success through the use-case callback without
 * looking at the response. saveDownloadPosition performs the same save without any callback. Both
 * start the response's position at 0, unlike the -1 marker used when reading.
 */
package com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail;

import com.taobao.message.filetransfer.base.domain.model.request.RequestReadOrSaveDownloadPosition;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseReadOrSaveDownloadPosition;
import com.taobao.message.filetransfer.base.domain.usecase.UseCase;
import com.taobao.message.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

public class SaveDownloadPosition extends UseCase<SaveDownloadPosition.RequestValues, SaveDownloadPosition.ResponseValue>{

    private final FileTransferRepository mFileTransferRepository;


    public SaveDownloadPosition(FileTransferRepository fileTransfersRepository) {
        mFileTransferRepository = ActivityUtils.checkNotNull(fileTransfersRepository, "mFileTransferRepository cannot be null!");
    }

    @Override
    public void executeUseCase(RequestValues requestValues) {
        RequestReadOrSaveDownloadPosition request = requestValues.getRequest();
        // The true flag, null third argument and 0 position go to the repository on the same
        // object that the callback later carries, so any value the repository writes there reaches
        // the success handler.
        ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition = new ResponseReadOrSaveDownloadPosition(request.getWxContext(),true,null,0l);
        mFileTransferRepository.saveDownloadPosition(request,responseReadOrSaveDownloadPosition);
        final ResponseValue response = new ResponseValue(responseReadOrSaveDownloadPosition);
        // Success is reported for every save call that returns; no field of the response is
        // checked first.
        getUseCaseCallback().onSuccess(response);

    }
    /**
     * Never calls getUseCaseCallback, and drops its response once the repository call returns, so
     * nothing the repository writes to that response reaches the caller.
     */
    public void saveDownloadPosition(RequestValues requestValues) {
        RequestReadOrSaveDownloadPosition request = requestValues.getRequest();
        ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition = new ResponseReadOrSaveDownloadPosition(request.getWxContext(),true,null,0l);
        mFileTransferRepository.saveDownloadPosition(request,responseReadOrSaveDownloadPosition);
    }

    public static final class RequestValues implements UseCase.RequestValues {

        public RequestReadOrSaveDownloadPosition request;

        public RequestValues(RequestReadOrSaveDownloadPosition request) {
            this.request = request;
        }

        public RequestReadOrSaveDownloadPosition getRequest() {
            return request;
        }

        public void setRequest(RequestReadOrSaveDownloadPosition request) {
            this.request = request;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private final ResponseReadOrSaveDownloadPosition response;

        public ResponseValue(ResponseReadOrSaveDownloadPosition response) {
            this.response = ActivityUtils.checkNotNull(response, "responseSaveDownloadPosition cannot be null!");;
        }

        public ResponseReadOrSaveDownloadPosition getResponse() {
            return response;
        }
    }
}
