/*
 * Queries a seller's bonus coupon list via mtop.shop.querybuyerbonus version 2.0, sent as GET
 * without ecode or session. The reply is parsed as CouponListResultOutDo_, whose data onSuccess
 * hands to the listener.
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

public class CouponListRequestClient extends AbsMtopRequestClient<CouponListRequestParams, CouponListResult> {
    private static final String  TAG             = "CouponListRequestClient";

    @Override
    public String getApiName() {
        return "mtop.shop.querybuyerbonus";
    }

    @Override
    public String getApiVersion() {
        return "2.0";
    }

    @Override
    public String getUnitStrategy() {
        return "";
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        // The base setup runs first, so the two flags set below win over anything it sets.
        super.setupMtopRequest(mtopRequest);
        //过滤调ecode参数
        mtopRequest.setNeedEcode(false);
        //不需要Session
        mtopRequest.setNeedSession(false);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object mtopBusiness) {
        // Cleared before the listener check, so the flag is reset even when the result is dropped.
        isRequesting = false;

        CouponListResultOutDo_ data = baseOutDo != null ? (CouponListResultOutDo_) baseOutDo : null;

        // If the reference yields null, the result is discarded and no callback is made.
        MtopResultListener<CouponListResult> requestListener = mRequestListenerRef.get();
        if (requestListener == null) {
            return;
        }

        // A null body still reaches the listener as onSuccess(null), so listeners must accept
        // null. Exceptions from the listener are logged here and not rethrown.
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
        // The class passed here sets the type of baseOutDo that onSuccess casts back.
        remoteBusiness.startRequest(CouponListResultOutDo_.class);
    }

}
