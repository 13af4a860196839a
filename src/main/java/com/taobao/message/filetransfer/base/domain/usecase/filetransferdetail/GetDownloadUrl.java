/*
 * Fetches a download link for a file through FileTransferRepository.getDownloadUrl and turns the
 * repository's two outcomes into use case results. onLoaded becomes onSuccess and
 * onDataNotAvailable becomes onError. Both carry a ResponseGetDownloadUrl wrapped in a new
 * ResponseValue, so even a failure hands the caller a response object. Results arrive on whatever
 * thread the repository uses to call GetDownloadUrlCallback.
 */
package com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.filetransfer.base.domain.model.request.RequestGetDownloadUrl;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseGetDownloadUrl;
import com.taobao.message.filetransfer.base.domain.usecase.UseCase;
import com.taobao.message.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.taobao.message.filetransfer.datasource.filetransferdetail.IFileTransferDataSource;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

/**
 * Export 获取下载的链接
 *
 */

public class GetDownloadUrl extends UseCase<GetDownloadUrl.RequestValues, GetDownloadUrl.ResponseValue> {
    public static transient volatile IpChange $ipChange;

    private final FileTransferRepository mFileTransfersRepository;

    public GetDownloadUrl(FileTransferRepository fileTransferRepository) {
        // The repository goes through ActivityUtils.checkNotNull, and the returned value is stored
        // for executeUseCase.
        mFileTransfersRepository = ActivityUtils.checkNotNull(fileTransferRepository,
                                                                   "mFileTransfersRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final RequestValues values) {
        IpChange ipChange =$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("executeUseCase.(Lcom/taobao/message/filetransfer/base/domain/usecase/filetransferdetail/GetDownloadUrl$RequestValues;)V", new Object[]{this,values});
            return;
        }

        // values.getRequest() is read once, here; a null values throws NullPointerException before
        // the repository is called.
        mFileTransfersRepository.getDownloadUrl(values.getRequest(), new IFileTransferDataSource.GetDownloadUrlCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLoaded(ResponseGetDownloadUrl responseGetDownloadUrl) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onLoaded.(Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseGetDownloadUrl;)V", new Object[]{this,responseGetDownloadUrl});
                    return;
                }

                // getUseCaseCallback() is read at delivery time, so the callback current when the
                // link arrives is the one that receives it.
                ResponseValue responseValue = new ResponseValue(responseGetDownloadUrl);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onDataNotAvailable(ResponseGetDownloadUrl responseGetDownloadUrl) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onDataNotAvailable.(Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseGetDownloadUrl;)V", new Object[]{this,responseGetDownloadUrl});
                    return;
                }
                // Missing data is reported as onError, still wrapped in a ResponseValue, so the
                // caller can read the ResponseGetDownloadUrl the repository passed for the
                // failure.
                ResponseValue responseValue = new ResponseValue(responseGetDownloadUrl);
                getUseCaseCallback().onError(responseValue);
            }

        });


    }

    /**
     * Always throws InstantReloadException naming s, its hash code and this class; a null s throws
     * NullPointerException first, at s.hashCode().
     */
    public static Object ipc$super(GetDownloadUrl url, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/message/filetransfer/base/domain/usecase/filetransferdetail/GetDownloadUrl"));
    }

    /**
     * @Export RequestValues
     *
     */
    public static final class RequestValues implements UseCase.RequestValues {
        public static transient volatile IpChange $ipChange;
        /**
         * Private here, unlike the public request fields in CancelDownload and DownloadFile; only
         * the constructor and setRequest write it, and neither checks for null.
         */
        private RequestGetDownloadUrl request;

        public RequestGetDownloadUrl getRequest() {
            IpChange ipChange =$ipChange;
            if (ipChange instanceof IpChange) {
                return (RequestGetDownloadUrl)ipChange.ipc$dispatch("getRequest.()Lcom/taobao/message/filetransfer/base/domain/model/request/RequestGetDownloadUrl;", new Object[]{this});
            }

            return request;
        }
        public void setRequest(RequestGetDownloadUrl request) {
            IpChange ipChange =$ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setRequest.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestGetDownloadUrl;)V", new Object[]{this,request});
                return;
            }

            this.request = request;
        }

        public RequestValues(RequestGetDownloadUrl request) {
            this.request = request;
        }
    }



    public static final class ResponseValue implements UseCase.ResponseValue {
        public static transient volatile IpChange $ipChange;
        private final ResponseGetDownloadUrl response;


        public ResponseValue(ResponseGetDownloadUrl response) {
            // Both repository outcomes pass through this constructor, which sends the response
            // through ActivityUtils.checkNotNull with the message shown before storing it in the
            // final field.
            this.response = ActivityUtils.checkNotNull(response, "FileTransfers cannot be null!");
        }

        public ResponseGetDownloadUrl getResponse() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ResponseGetDownloadUrl)ipChange.ipc$dispatch("getResponse.()Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseGetDownloadUrl;", new Object[]{this});
            }

            return response;
        }
    }
}
