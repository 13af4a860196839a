/*
 * Reads a stored download position for a transfer from the repository, using a response object
 * whose position starts at -1. executeUseCase turns that value into a callback: error for -1 and
 * success for any other value. getReadDownLoadPosition returns the value directly, with -1
 * replaced by 0. Both read the position right after the repository call, so they only see a value
 * written before readDownloadPosition returns.
 */
package com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail;

import com.taobao.message.filetransfer.base.domain.model.request.RequestReadOrSaveDownloadPosition;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseReadOrSaveDownloadPosition;
import com.taobao.message.filetransfer.base.domain.usecase.UseCase;
import com.taobao.message.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

public class ReadDownloadPosition extends UseCase<ReadDownloadPosition.RequestValues, ReadDownloadPosition.ResponseValue>{

    private final FileTransferRepository mFileTransferRepository;


    public ReadDownloadPosition(FileTransferRepository fileTransfersRepository) {
        mFileTransferRepository = ActivityUtils.checkNotNull(fileTransfersRepository, "mFileTransferRepository cannot be null!");
    }

    @Override
    public void executeUseCase(RequestValues requestValues) {
        // -1 is the initial value; the repository overwrites it when a position is stored
        ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition = new ResponseReadOrSaveDownloadPosition(requestValues.getRequest().getWxContext(),true,null,-1l);
        mFileTransferRepository.readDownloadPosition(requestValues.getRequest(),responseReadOrSaveDownloadPosition);
        final ResponseValue response = new ResponseValue(responseReadOrSaveDownloadPosition);
        // -1 doubles as the "nothing read" marker. A repository that writes 4096 leads to
        // onSuccess, and one that leaves the starting value leads to onError; both callbacks get
        // the same response.
        if (responseReadOrSaveDownloadPosition.getCurrentPosition() != -1){
            getUseCaseCallback().onSuccess(response);
        }else {
            getUseCaseCallback().onError(response);
        }

    }

    /**
     * Callback-free variant for callers that need the offset at once. The result is a primitive
     * long boxed on return, so it is never null.
     */
    public Long getReadDownLoadPosition(RequestReadOrSaveDownloadPosition requestReadOrSaveDownloadPosition) {
        ResponseReadOrSaveDownloadPosition responseReadOrSaveDownloadPosition = new ResponseReadOrSaveDownloadPosition(requestReadOrSaveDownloadPosition.getWxContext(),true,null,-1l);
        mFileTransferRepository.readDownloadPosition(requestReadOrSaveDownloadPosition,responseReadOrSaveDownloadPosition);
        long position = responseReadOrSaveDownloadPosition.getCurrentPosition();
        // Maps the unset marker to 0, so a missing position comes back as offset 0, while a stored
        // 2048 is returned as 2048.
        if (position == -1){
            position = 0l;
        }
        return position;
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
