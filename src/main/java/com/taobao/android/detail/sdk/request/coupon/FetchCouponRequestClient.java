/*
 * Claims a shop bonus via mtop.shop.getshopbonus version 1.0. It is sent as GET and, unlike the
 * list query, needs ecode and a session. The reply is parsed as FetchCouponResultOutDo_, whose
 * data onSuccess hands to the listener.
 */
package com.taobao.android.detail.sdk.request.coupon;

import android.util.Log;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class FetchCouponRequestClient extends AbsMtopRequestClient<FetchCouponRequestParams, FetchCouponResult> {
    private static final String TAG = "FetchCouponRequestClient";

    @Override
    public String getApiName() {
        return "mtop.shop.getshopbonus";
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
    public void setupMtopRequest(MtopRequest mtopRequest) {
        // The base setup runs first, so the two flags set below win over anything it sets.
        super.setupMtopRequest(mtopRequest);
        //需要ecode参数
        mtopRequest.setNeedEcode(true);
        //需要Session
        mtopRequest.setNeedSession(true);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object mtopBusiness) {
        // Cleared before the listener check, so the flag is reset even when the result is dropped.
        isRequesting = false;

        FetchCouponResultOutDo_ data = baseOutDo != null ? (FetchCouponResultOutDo_) baseOutDo : null;

        // If the reference yields null, the result is discarded and no callback is made.
        MtopResultListener<FetchCouponResult> requestListener = mRequestListenerRef.get();
        if (requestListener == null) {
            return;
        }

        // A null body still reaches the listener as onSuccess(null). Exceptions from the listener
        // are logged, not rethrown.
        try {
            if (data == null) {
                requestListener.onSuccess(null);
            } else {
                requestListener.onSuccess(data.getData());
            }
        } catch (Throwable e) {
            Log.e(TAG, "Call onSuccess exception", e);
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        // This class sets the type of baseOutDo that onSuccess casts back.
        remoteBusiness.startRequest(FetchCouponResultOutDo_.class);
    }
}
