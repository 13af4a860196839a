/*
 * Cancels a file download in one synchronous pass. It builds a ResponseCancelDownload from the
 * request's lid and unqId, hands both request and response to
 * FileTransferRepository.cancelDownload, then reports that same response object through the use
 * case callback's onCancel. Unlike DownloadFile and GetDownloadUrl, no repository callback is
 * involved, and onCancel is called on the same thread right after cancelDownload returns.
 * RequestValues carries the RequestCancelDownload in, and ResponseValue carries the
 * ResponseCancelDownload out.
 */
package com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.filetransfer.base.domain.model.request.RequestCancelDownload;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseCancelDownload;
import com.taobao.message.filetransfer.base.domain.usecase.UseCase;
import com.taobao.message.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

/**
 * Export 取消下载
 *
 */
public class CancelDownload extends UseCase<CancelDownload.RequestValues, CancelDownload.ResponseValue> {
    public static transient volatile IpChange $ipChange;

    private final FileTransferRepository mFileTransferRepository;

    public CancelDownload(FileTransferRepository fileTransferRepository) {
        // The repository goes through ActivityUtils.checkNotNull, and the value that call returns
        // is the one stored.
        mFileTransferRepository = ActivityUtils.checkNotNull(fileTransferRepository,
                "mFileTransferRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final CancelDownload.RequestValues values) {
        IpChange ipChange =$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("executeUseCase.(Lcom/taobao/message/filetransfer/base/domain/usecase/filetransferdetail/CancelDownload$RequestValues;)V", new Object[]{this,values});
            return;
        }

        // A null values or a null request fails here or on the next line with a
        // NullPointerException, before the repository is reached.
        RequestCancelDownload requestCancelDownload = values.getRequest();
        // The second and third constructor arguments are fixed to true and null for every cancel;
        // only lid and unqId come from the request.
        ResponseCancelDownload responseCancelDownload = new ResponseCancelDownload(requestCancelDownload.getLid(),
                                                                                   true,
                                                                                   null,
                                                                                   requestCancelDownload.getUnqId());

        // The response object is handed in before it is wrapped, so any state the repository sets
        // on it is what the callback sees.
        mFileTransferRepository.cancelDownload(requestCancelDownload,responseCancelDownload);

        ResponseValue responseValue = new ResponseValue(responseCancelDownload);
        // Reported as onCancel, not onSuccess; getUseCaseCallback() is read here, and if it
        // returns null this line throws NullPointerException after the repository call has already
        // run.
        getUseCaseCallback().onCancel(responseValue);
    }

    /**
     * Always throws InstantReloadException naming s, its hash code and this class; a null s throws
     * NullPointerException first, at s.hashCode().
     */
    public static Object ipc$super(CancelDownload download, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/message/filetransfer/base/domain/usecase/filetransferdetail/CancelDownload"));
    }

    /**
     * @Export RequestValues
     *
     */
    public static final class RequestValues implements UseCase.RequestValues {
        public static transient volatile IpChange $ipChange;
        /**
         * Public and mutable, so it can be replaced directly or through setRequest; neither path
         * checks for null.
         */
        public RequestCancelDownload request;
        public RequestCancelDownload getRequest() {
            IpChange ipChange =$ipChange;
            if (ipChange instanceof IpChange) {
                return (RequestCancelDownload)ipChange.ipc$dispatch("getRequest.()Lcom/taobao/message/filetransfer/base/domain/model/request/RequestCancelDownload;", new Object[]{this});
            }

            return request;
        }
        public void setRequest(RequestCancelDownload request) {
            IpChange ipChange =$ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setRequest.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestCancelDownload;)V", new Object[]{this,request});
                return;
            }

            this.request = request;
        }
        public RequestValues(RequestCancelDownload request) {
            this.request = request;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public static transient volatile IpChange $ipChange;
        private final ResponseCancelDownload response;
        public ResponseValue(ResponseCancelDownload response) {
            // The response goes through ActivityUtils.checkNotNull with the message shown, and the
            // field is final, so one ResponseValue always reports the same response.
            this.response = ActivityUtils.checkNotNull(response, "responseSaveDownloadPosition cannot be null!");
        }
        public ResponseCancelDownload getResponse() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ResponseCancelDownload)ipChange.ipc$dispatch("getResponse.()Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseCancelDownload;", new Object[]{this});
            }

            return response;
        }
    }

}
