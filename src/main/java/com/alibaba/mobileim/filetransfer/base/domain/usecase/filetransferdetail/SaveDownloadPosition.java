/*
 * Writes a download position through FileTransferRepository, either as a UseCase run that reports
 * through the callback or as a direct call with no callback. Both paths take the
 * RequestReadOrSaveDownloadPosition from RequestValues, build a fresh response object, and pass
 * both to the repository's saveDownloadPosition, which writes into the response in place. Unlike
 * the read use case, nothing here inspects the response afterwards, so the outcome of the save
 * never changes which callback fires.
 */
package com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail;

import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestReadOrSaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseReadOrSaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.UseCase;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

public class SaveDownloadPosition extends UseCase<SaveDownloadPosition.RequestValues, SaveDownloadPosition.ResponseValue> {

    private final FileTransferRepository mFileTransferRepository;

    public SaveDownloadPosition(FileTransferRepository fileTransferRepository) {
        mFileTransferRepository = ActivityUtils.checkNotNull(fileTransferRepository, "mFileTransferRepository cannot be null!");
    }

    @Override
    public void executeUseCase(SaveDownloadPosition.RequestValues values) {
        RequestReadOrSaveDownloadPosition request = values.getRequest();
        // Built with 0L where the read side uses -1L; the wxContext is taken from the request so
        // the response carries the same context.
        ResponseReadOrSaveDownloadPosition responseSaveDownloadPosition =
                new ResponseReadOrSaveDownloadPosition(request.getWxContext(), true, null, 0L);
        mFileTransferRepository.saveDownloadPosition(request, responseSaveDownloadPosition);
        SaveDownloadPosition.ResponseValue response = new SaveDownloadPosition.ResponseValue(responseSaveDownloadPosition);
        // onSuccess runs unconditionally once the repository returns; only an exception thrown out
        // of saveDownloadPosition keeps it from firing.
        getUseCaseCallback().onSuccess(response);
    }

    /**
     * Synchronous twin of executeUseCase with the same request and response setup, but the filled
     * response is discarded and getUseCaseCallback is never called, so no callback needs to be
     * set.
     */
    public void saveDownloadPosition(SaveDownloadPosition.RequestValues values) {
        RequestReadOrSaveDownloadPosition request = values.getRequest();
        ResponseReadOrSaveDownloadPosition responseSaveDownloadPosition =
                new ResponseReadOrSaveDownloadPosition(request.getWxContext(), true, null, 0L);
        mFileTransferRepository.saveDownloadPosition(request, responseSaveDownloadPosition);
    }

    public static final class RequestValues implements UseCase.RequestValues {

        public RequestValues(RequestReadOrSaveDownloadPosition request) {
            this.request = request;
        }

        public RequestReadOrSaveDownloadPosition getRequest() {
            return request;
        }

        public void setRequest(RequestReadOrSaveDownloadPosition request) {
            this.request = request;
        }

        public RequestReadOrSaveDownloadPosition request;
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        public ResponseReadOrSaveDownloadPosition getResponse() {
            return response;
        }

        private final ResponseReadOrSaveDownloadPosition response;

        public ResponseValue(ResponseReadOrSaveDownloadPosition responseSaveDownloadPosition) {
            response = ActivityUtils.checkNotNull(responseSaveDownloadPosition, "responseSaveDownloadPosition cannot be null!");
        }
    }
}
