/*
 * Looks up a stored download position through FileTransferRepository and hands it back either as a
 * callback result or as a plain number. executeUseCase takes the RequestReadOrSaveDownloadPosition
 * from RequestValues and builds a response object. The repository fills that object in place, and
 * the position left in it decides between onSuccess and onError. getReadDownLoadPosition runs the
 * same read synchronously and never touches the callback.
 */
package com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail;

import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestReadOrSaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseReadOrSaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.UseCase;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

public class ReadDownloadPosition extends UseCase<ReadDownloadPosition.RequestValues, ReadDownloadPosition.ResponseValue> {

    private final FileTransferRepository mFileTransferRepository;

    public ReadDownloadPosition(FileTransferRepository fileTransferRepository) {
        mFileTransferRepository = ActivityUtils.checkNotNull(fileTransferRepository, "mFileTransferRepository cannot be null!");
    }

    @Override
    public void executeUseCase(ReadDownloadPosition.RequestValues values) {
        // The repository writes into this object instead of returning a value; the -1L passed here
        // pairs with the -1 test below, which routes to onError.
        ResponseReadOrSaveDownloadPosition responseReadDownloadPosition = new ResponseReadOrSaveDownloadPosition(values.getRequest().getWxContext(), true, null, -1L);
        mFileTransferRepository.readDownloadPosition(values.getRequest(), responseReadDownloadPosition);
        ReadDownloadPosition.ResponseValue response = new ReadDownloadPosition.ResponseValue(responseReadDownloadPosition);
        // Any other value, including 0, counts as success; e.g. a stored position of 2048 reaches
        // onSuccess with this response.
        if (responseReadDownloadPosition.getCurrentPosition() != -1) {
            getUseCaseCallback().onSuccess(response);

        } else {
            getUseCaseCallback().onError(response);
        }
    }


    /**
     * Same read as executeUseCase but synchronous and without callbacks; a -1 result is mapped to
     * 0, so callers get 0L both for a stored zero and for a missing position, and never null.
     */
    public Long getReadDownLoadPosition(RequestReadOrSaveDownloadPosition request) {
        ResponseReadOrSaveDownloadPosition responseReadDownloadPosition = new ResponseReadOrSaveDownloadPosition(request.getWxContext(), true, null, -1L);
        mFileTransferRepository.readDownloadPosition(request, responseReadDownloadPosition);
        final long currentPosition = responseReadDownloadPosition.getCurrentPosition();
        if (currentPosition == -1) {
            return 0L;
        }
        return currentPosition;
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

        /**
         * Public and mutable, so the wrapped request can be replaced after construction, either
         * through setRequest or by assigning the field directly.
         */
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
