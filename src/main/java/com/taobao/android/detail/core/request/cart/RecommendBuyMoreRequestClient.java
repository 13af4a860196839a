/*
 * Sends the buy-more recommendation call as POST version 2.0 with ecode and session required. It
 * asks for the body to be parsed into RecommendBuyMoreModelOutDo_, then passes the unwrapped
 * RecommendBuyMoreModel to the listener. When the parsed body is null, the listener receives null
 * instead of being skipped.
 */
package com.taobao.android.detail.core.request.cart;

import android.util.Log;

import com.taobao.android.detail.core.request.recommend.RecommendBuyMoreModel;
import com.taobao.android.detail.core.request.recommend.RecommendBuyMoreModelOutDo_;
import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

public class RecommendBuyMoreRequestClient extends AbsMtopRequestClient<RecommendBuyMoreParams, RecommendBuyMoreModel> {
    private static final String TAG = "RecommendBuyMoreRequestClient";

    @Override
    public String getApiName() {
        return "mtop.relationrecommend.WirelessRecommend.recommend";
    }

    @Override
    public String getApiVersion() {
        return "2.0";
    }

    @Override
    public void setupMtopRequest(MtopRequest request) {
        super.setupMtopRequest(request);
        request.setNeedEcode(true);
        request.setNeedSession(true);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.reqMethod(MethodEnum.POST);
    }

    @Override
    public void onSuccess(int requestId, mtopsdk.mtop.domain.MtopResponse response, BaseOutDo baseOutDo, Object o) {
        // Cleared before the listener check, so the flag resets even when no listener remains or
        // the listener throws.
        isRequesting = false;

        // The cast relies on sendRequest having named this output class.
        RecommendBuyMoreModelOutDo_ outDo = baseOutDo != null ? (RecommendBuyMoreModelOutDo_) baseOutDo : null;
        MtopResultListener<RecommendBuyMoreModel> listener = mRequestListenerRef.get();

        if (listener == null) {
            return;
        }

        try {
            if (outDo == null) {
                listener.onSuccess(null);
            } else {
                listener.onSuccess(outDo.getData());
            }
        } catch (Throwable e) {
            Log.e(TAG, "Call onSuccess exception", e);
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        // The class passed here determines the baseOutDo type that onSuccess casts to.
        remoteBusiness.startRequest(RecommendBuyMoreModelOutDo_.class);
    }

    @Override
    public String getUnitStrategy() {
        // Empty, unlike the UNIT_TRADE value used by the add-bag client.
        return "";
    }
}
