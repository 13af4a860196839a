/*
 * Starts a file download through FileTransferRepository.downloadFile and relays each state the
 * repository reports to the use case callback. The anonymous DownloadFileCallback maps events one
 * to one: onWaiting to onWaiting, onDownloading to onProgress, onComplete to onSuccess, onError to
 * onError, onCancel to onCancel and onPaused to onPaused. Each event wraps its
 * ResponseDownloadFile in a new ResponseValue before passing it on. Events arrive on whatever
 * thread the repository uses to call back, which can be after executeUseCase has returned.
 */
package com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.filetransfer.base.domain.model.request.RequestDownloadFile;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseDownloadFile;
import com.taobao.message.filetransfer.base.domain.usecase.UseCase;
import com.taobao.message.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.taobao.message.filetransfer.datasource.filetransferdetail.IFileTransferDataSource;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

/**
 * Export 下载文件
 *
 */
public class DownloadFile extends UseCase<DownloadFile.RequestValues, DownloadFile.ResponseValue> {
    public static transient volatile IpChange $ipChange;

    private final FileTransferRepository mFileTransferRepository;

    /**
     * The repository goes through ActivityUtils.checkNotNull, and the returned value is kept for
     * every download this use case starts.
     */
    public DownloadFile(FileTransferRepository fileTransferRepository) {
        mFileTransferRepository = ActivityUtils.checkNotNull(fileTransferRepository,
                "mFileTransferRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final DownloadFile.RequestValues values) {
        IpChange ipChange =$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("executeUseCase.(Lcom/taobao/message/filetransfer/base/domain/usecase/filetransferdetail/DownloadFile$RequestValues;)V", new Object[]{this,values});
            return;
        }

        // The request is read from values once, here; a null values throws NullPointerException
        // before the repository is called.
        mFileTransferRepository.downloadFile(values.getRequest(), new IFileTransferDataSource.DownloadFileCallback() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onWaiting(ResponseDownloadFile responseDownloadFile) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseDownloadFile;)V", new Object[]{this,responseDownloadFile});
                    return;
                }
                ResponseValue responseValue = new ResponseValue(responseDownloadFile);
                getUseCaseCallback().onWaiting(responseValue);
            }

            @Override
            public void onDownloading(ResponseDownloadFile responseDownloadFile) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onDownloading.(Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseDownloadFile;)V", new Object[]{this,responseDownloadFile});
                    return;
                }
                ResponseValue responseValue = new ResponseValue(responseDownloadFile);
                getUseCaseCallback().onProgress(responseValue);
            }

            @Override
            public void onComplete(ResponseDownloadFile responseDownloadFile) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onComplete.(Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseDownloadFile;)V", new Object[]{this,responseDownloadFile});
                    return;
                }
                ResponseValue responseValue = new ResponseValue(responseDownloadFile);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(ResponseDownloadFile responseDownloadFile) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onError.(Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseDownloadFile;)V", new Object[]{this,responseDownloadFile});
                    return;
                }
                ResponseValue responseValue = new ResponseValue(responseDownloadFile);

                getUseCaseCallback().onError(responseValue);
            }

            @Override
            public void onCancel(ResponseDownloadFile responseDownloadFile) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseDownloadFile;)V", new Object[]{this,responseDownloadFile});
                    return;
                }
                ResponseValue responseValue = new ResponseValue(responseDownloadFile);

                getUseCaseCallback().onCancel(responseValue);
            }

            @Override
            public void onPaused(ResponseDownloadFile responseDownloadFile) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseDownloadFile;)V", new Object[]{this,responseDownloadFile});
                    return;
                }
                ResponseValue responseValue = new ResponseValue(responseDownloadFile);
                getUseCaseCallback().onPaused(responseValue);
            }

        });

    }

    /**
     * Always throws InstantReloadException naming s, its hash code and this class; a null s throws
     * NullPointerException first, at s.hashCode().
     */
    public static Object ipc$super(DownloadFile file, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/message/filetransfer/base/domain/usecase/filetransferdetail/DownloadFile"));
    }

    /**
     * @Export RequestValues
     *
     */
    public static final class RequestValues implements UseCase.RequestValues {
        public static transient volatile IpChange $ipChange;
        /**
         * Public and mutable; setRequest and direct writes both replace it without a null check.
         */
        public RequestDownloadFile request;
        public RequestDownloadFile getRequest() {
            IpChange ipChange =$ipChange;
            if (ipChange instanceof IpChange) {
                return (RequestDownloadFile)ipChange.ipc$dispatch("getRequest.()Lcom/taobao/message/filetransfer/base/domain/model/request/RequestDownloadFile;", new Object[]{this});
            }

            return request;
        }
        public void setRequest(RequestDownloadFile request) {
           IpChange ipChange =$ipChange;
           if (ipChange instanceof IpChange) {
               ipChange.ipc$dispatch("setRequest.(Lcom/taobao/message/filetransfer/base/domain/model/request/RequestDownloadFile;)V", new Object[]{this,request});
               return;
           }

            this.request = request;
        }
        public RequestValues(RequestDownloadFile request) {
            this.request = request;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public static transient volatile IpChange $ipChange;
        private final ResponseDownloadFile response;
        public ResponseValue(ResponseDownloadFile response) {
            // Every repository event builds one of these, so each ResponseDownloadFile an event
            // carries goes through ActivityUtils.checkNotNull with this message.
            this.response = ActivityUtils.checkNotNull(response, "responseDownloadFile cannot be null!");
        }

        public ResponseDownloadFile getResponse() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ResponseDownloadFile)ipChange.ipc$dispatch("getResponse.()Lcom/taobao/message/filetransfer/base/domain/model/response/ResponseDownloadFile;", new Object[]{this});
            }

            return response;
        }
    }

}
