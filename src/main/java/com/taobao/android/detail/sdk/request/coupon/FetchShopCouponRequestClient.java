/*
 * Configures and sends the mtop.shop.getshopcoupon API call, version 1.0, through the
 * AbsMtopRequestClient base, typed on FetchShopCouponRequestParams in and
 * FetchShopCouponRequestResult out. setupMtopRequest adds the ecode and session flags on top of
 * the base setup, setupRemoteBusiness switches the call to GET, and sendRequest starts it with
 * FetchShopCouponRequestResultOutDo_ as the response type. onSuccess clears the inherited
 * isRequesting flag, unwraps the payload from that out-do and passes it to the listener held in
 * the inherited mRequestListenerRef.
 */
package com.taobao.android.detail.sdk.request.coupon;

import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class FetchShopCouponRequestClient extends AbsMtopRequestClient<FetchShopCouponRequestParams,FetchShopCouponRequestResult> {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    private static final String TAG = "FetchShopCouponRequestClient";

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }
        return "mtop.shop.getshopcoupon";
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
        }
        return "1.0";
    }

    @Override
    public String getUnitStrategy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this});
        }
        // The unit strategy is returned as an empty string, not null.
        return "";
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
            return;
        }
        // The base setup runs first, so the two flags below are applied after it.
        super.setupMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
            return;
        }
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
            return;
        }
        remoteBusiness.startRequest(FetchShopCouponRequestResultOutDo_.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object reqContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, reqContext});
            return;
        }
        // Cleared before the listener lookup, so the client is marked idle even when no listener
        // remains or the listener throws.
        this.isRequesting = false;
        // A non-null out-do must be the type passed to startRequest; any other BaseOutDo subclass
        // makes this cast throw ClassCastException outside the try block.
        FetchShopCouponRequestResultOutDo_ outDo = baseOutDo != null ? (FetchShopCouponRequestResultOutDo_) baseOutDo : null;
        MtopResultListener<FetchShopCouponRequestResult> requestListener = mRequestListenerRef.get();
        // With no listener left to notify, the result is dropped.
        if (requestListener == null) {
            return;
        }
        // A missing out-do is reported as onSuccess(null), so listeners must accept a null result;
        // anything the listener throws is logged under TAG and not rethrown.
        try {
            if (outDo == null) {
                requestListener.onSuccess(null);
            } else {
                requestListener.onSuccess(outDo.getData());
            }
        } catch (Throwable t) {
            Log.e(TAG, "Call onSuccess exception", t);
        }
    }

    /**
     * Only one signature hash is accepted, and it is routed to the base setupMtopRequest with
     * args[0] cast to MtopRequest; any other signature throws InstantReloadException.
     */
    public static Object ipc$super(FetchShopCouponRequestClient client, String methodSignature, Object... args)
            throws InstantReloadException {
        if (methodSignature.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()),
                    "com/taobao/android/detail/sdk/request/coupon/FetchShopCouponRequestClient"));
        }
        client.super$setupMtopRequest((MtopRequest) args[0]);
        return null;
    }

    /**
     * Gives the static ipc$super a way to reach the superclass setupMtopRequest, since super
     * cannot be used from a static context.
     */
    private void super$setupMtopRequest(MtopRequest request) {
        super.setupMtopRequest(request);
    }
}
