/*
 * Configures and sends the add-collect MTOP call: version 2.0, GET, unit strategy UNIT_TRADE, with
 * ecode and session required. Input comes from AddCollectionRequestParams, and on success the raw
 * MtopResponse goes unchanged to the registered listener.
 */
package com.taobao.android.detail.sdk.request.collection;

import android.util.Log;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 收藏请求
 * api: com.taobao.mcl.fav.addCollect
 */
public class AddCollectionRequestClient extends AbsMtopRequestClient<AddCollectionRequestParams, MtopResponse> {

    private static final String TAG = "AddCollectionRequestClient";

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        // Keeps the base request configuration, then marks this call as needing ecode and a
        // logged-in session.
        super.setupMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        remoteBusiness.startRequest();
    }

    @Override
    public String getApiName() {
        return "com.taobao.mcl.fav.addCollect";
    }

    @Override
    public String getApiVersion() {
        return "2.0";
    }

    @Override
    public String getUnitStrategy() {
        return "UNIT_TRADE";
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // The reference can yield null, in which case the response is silently dropped.
        MtopResultListener<MtopResponse> listener = mRequestListenerRef.get();
        if (listener != null) {
            // Exceptions thrown by the listener are caught and logged so they don't escape this
            // callback.
            try{
                listener.onSuccess(mtopResponse);
            }catch (Throwable throwable){
                Log.e(TAG, "Call onSuccess exception", throwable);
            }
        }
    }
}
