/*
 * Sets up the mtop call that edits a user's size information by returning the API name and
 * version, turning off ecode, requiring a session and sending it as GET. The request is started
 * with startRequest. A successful MtopResponse goes to the listener found through
 * mRequestListenerRef; if that reference yields null, the response is dropped.
 */
package com.taobao.android.detail.sdk.request.size;

import android.util.Log;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 编辑尺码信息
 */
public class TBEditSizeClient extends AbsMtopRequestClient<Object, MtopResponse> {

    private static final String TAG = "TBEditSizeClient";

    @Override
    public String getApiName() {
        return "mtop.mysize.MysizeUserDataService4TBApp.editSizeInfo";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public String getUnitStrategy() {
        return "";
    }

    @Override
    public void setupMtopRequest(MtopRequest request) {
        // The base setup runs first, so the ecode and session flags set after it are the values
        // the request ends with.
        super.setupMtopRequest(request);
        request.setNeedEcode(false);
        request.setNeedSession(true);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void onSuccess(int pageRequestId, MtopResponse mtopResponse, BaseOutDo mtopBaseOutDo, Object obj) {
        MtopResultListener<MtopResponse> listener = mRequestListenerRef.get();
        if(listener != null) {
            // Any Throwable from the listener is logged and swallowed, so a listener failure does
            // not travel back into the mtop success callback.
            try {
                listener.onSuccess(mtopResponse);
            } catch (Throwable e) {
                Log.e(TAG, "Call onSuccess exception", e);
            }
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        remoteBusiness.startRequest();
    }
}
