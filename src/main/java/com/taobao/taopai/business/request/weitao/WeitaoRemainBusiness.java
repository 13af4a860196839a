/*
 * Queries mtop.media.video.extend with GET, ecode and session, and delivers the parsed
 * WeitaoRemainModel to a DataCallback2. The flow mirrors the other mtop clients: the base class
 * applies setupRemoteBusiness and setupMtopRequest, sendRequest starts the call typed to
 * WeitaoRemainResponse, and onSuccess unwraps the body for the listener. The error and
 * system-error paths defer to the base class and only add logging.
 */
package com.taobao.taopai.business.request.weitao;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.request.base.AbsMtopRequestClient;
import com.taobao.taopai.business.request.base.DataCallback2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.Logger7;

public class WeitaoRemainBusiness extends AbsMtopRequestClient<WeitaoRemainParams, WeitaoRemainModel> {

    private static final String TAG = "WeitaoRemainBusiness";

    @Override
    public String getApiName() {
        return "mtop.media.video.extend";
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
        this.mRemoteBusiness.startRequest(WeitaoRemainResponse.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object mtopBusiness) {
        Logger7.logDebug(TAG, "onSuccess: ");
        // Reset before anything else, so a vanished listener does not leave isRequesting set.
        isRequesting = false;
        // A null body passes through as null and then reaches the listener as a null model.
        WeitaoRemainResponse responseObject = baseOutDo != null ? (WeitaoRemainResponse) baseOutDo : null;
        DataCallback2<WeitaoRemainModel> listener = mRequestListenerRef.get();
        if (listener == null) {
            return;
        }
        try {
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
        super.onError(requestType, response, mtopBusiness);
        Logger7.logDebug(TAG, "onError: ");

    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object mtopBusiness) {
        // System errors get the base handling first, then a debug log.
        super.onSystemError(requestType, response, mtopBusiness);
        Logger7.logDebug(TAG, "onSystemError: ");

    }
}
