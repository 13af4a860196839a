/*
 * Fetches the upload task list from mtop.taobao.media.content.query as a GET request that needs
 * ecode and session. The base client calls the setup methods and then sendRequest, which makes the
 * reply parse into FetchUploadTaskResponse. onSuccess unwraps that response into an
 * UploadTaskModel for the registered DataCallback2. Failures go to the base handlers and are only
 * logged here.
 */
package com.taobao.taopai.business.request.upload;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.request.base.AbsMtopRequestClient;
import com.taobao.taopai.business.request.base.DataCallback2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.Logger7;

public class FetchUploadTaskBusiness extends AbsMtopRequestClient<FetchUploadTaskParams, UploadTaskModel> {

    private static final String TAG = "FetchUploadTaskBusiness";

    @Override
    public String getApiName() {
        return "mtop.taobao.media.content.query";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }


    @Override
    public void setupRemoteBusiness(RemoteBusiness mRemoteBusiness) {
        mRemoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void setupMtopRequest(MtopRequest mRequest) {
        super.setupMtopRequest(mRequest);
        mRequest.setNeedEcode(true);
        mRequest.setNeedSession(true);
    }

    @Override
    public void sendRequest(RemoteBusiness mRemoteBusiness) {
        // the request is started on the client's own remote business, not the argument
        this.mRemoteBusiness.startRequest(FetchUploadTaskResponse.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object mtopBusiness) {
        Logger7.logDebug(TAG, "onSuccess: ");
        // Cleared before the listener check, so the flag resets even when nobody is left to
        // receive the result.
        isRequesting = false;
        FetchUploadTaskResponse responseObject = baseOutDo != null ? (FetchUploadTaskResponse) baseOutDo : null;
        DataCallback2<UploadTaskModel> listener = mRequestListenerRef.get();
        if (listener == null) {
            return;
        }
        try {
            // An absent body is reported as a success with null data, so callers must handle a
            // null model.
            if (responseObject == null) {
                listener.onSuccess(null);
            } else {
                listener.onSuccess(responseObject.getData());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger7.logError(TAG, "onSuccess: errpr", e);
        }
    }


    @Override
    public void onError(int requestType, MtopResponse response, Object mtopBusiness) {
        // Base handling comes first; this override adds only a debug log.
        super.onError(requestType, response, mtopBusiness);
        Logger7.logDebug(TAG, "onError: ");

    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object mtopBusiness) {
        super.onSystemError(requestType, response, mtopBusiness);
        Logger7.logDebug(TAG, "onSystemError: ");
    }
}
