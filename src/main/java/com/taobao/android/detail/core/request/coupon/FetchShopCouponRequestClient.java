/*
 * Sends the shop coupon request over mtop and hands the parsed payload to the registered listener.
 * setupMtopRequest and setupRemoteBusiness configure the call, and sendRequest starts it with
 * FetchShopCouponRequestResultOutDo_ as the response type. On success, onSuccess unwraps that
 * envelope and passes its FetchShopCouponRequestResult to the listener.
 */
package com.taobao.android.detail.core.request.coupon;

import android.util.Log;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 优惠券 领取 请求
  */
public class FetchShopCouponRequestClient
        extends AbsMtopRequestClient<FetchShopCouponRequestParams, FetchShopCouponRequestResult> {

    private static final String TAG = "FetchShopCouponRequestClient";

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);

        // Flags the request as needing ecode and the user session, on top of what the base setup
        // applied.
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        // Sent as an HTTP GET.
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo,
                          Object handler) {
        // Cleared before any early return, so the flag is reset even when the listener is gone or
        // throws.
        isRequesting = false;
        FetchShopCouponRequestResultOutDo_ fetchCouponResultOutDo = null;
        // A null envelope reaches the listener as a null result instead of being skipped.
        if (baseOutDo != null) {
            fetchCouponResultOutDo = (FetchShopCouponRequestResultOutDo_) baseOutDo;
        }
        MtopResultListener<FetchShopCouponRequestResult> listener = mRequestListenerRef.get();
        // The listener reference can come back empty, and the response is then discarded.
        if (listener == null) {
            return;
        }
        // Exceptions thrown by the listener are logged, not propagated back into the network
        // callback.
        try {
            if (fetchCouponResultOutDo == null) {
                listener.onSuccess(null);
                return;
            }
            listener.onSuccess(fetchCouponResultOutDo.getData());
        } catch (Throwable e) {
            Log.e(TAG, "Call onSuccess exception", e);
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        // The class passed here must match the cast in onSuccess, since baseOutDo arrives as this
        // type.
        remoteBusiness.startRequest(FetchShopCouponRequestResultOutDo_.class);
    }

    @Override
    public String getApiName() {
        return "mtop.shop.getshopcoupon";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public String getUnitStrategy() {
        return "";
    }
}
