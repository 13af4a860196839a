/*
 * Request client for the add-to-cart API mtop.trade.addBag, version 3.1, under the UNIT_TRADE unit
 * strategy, built on the hooks of AbsMtopRequestClient. setupMtopRequest and setupRemoteBusiness
 * shape the request as a POST with the ecode and session flags set. sendRequest starts it, and
 * onSuccess passes the raw MtopResponse to the registered listener. Each method first checks
 * $ipChange and, when it is set, forwards the call through ipc$dispatch instead of running its own
 * body.
 */
package com.taobao.android.detail.sdk.request.cart;

import com.taobao.android.detail.core.request.cart.AddBagRequestParams;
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

/**
 * 加入购物车请求Client。
 */
public class AddBagRequestClient extends AbsMtopRequestClient<AddBagRequestParams, MtopResponse> {
    /**
     * Shared by all instances; when non-null every overridden method below defers to it, so the
     * local bodies run only while it is null.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "AddBagRequestClient";

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        } else {
            return "mtop.trade.addBag";
        }
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
        } else {
            return "3.1";
        }
    }

    @Override
    public String getUnitStrategy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this});
        } else {
            return "UNIT_TRADE";
        }
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V",
                    new Object[]{this, mtopRequest});
        } else {
            // The base setup runs first, and the ecode and session flags are then added on top of
            // whatever it configured.
            super.setupMtopRequest(mtopRequest);
            mtopRequest.setNeedEcode(true);
            mtopRequest.setNeedSession(true);
        }
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V",
                    new Object[]{this, remoteBusiness});
        } else {
            // Forces POST for this API.
            remoteBusiness.reqMethod(MethodEnum.POST);
        }
    }

    @Override
    public void onSuccess(int requestType, MtopResponse result, BaseOutDo outDo, Object requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V",
                    new Object[]{this, new Integer(requestType), result, outDo, requestId});
        } else {
            // The listener reference can yield null, in which case the result is dropped silently.
            // The raw MtopResponse is passed on, and outDo and requestId are not read. Any
            // Throwable from the listener is logged and swallowed so it cannot escape this
            // callback.
            MtopResultListener<MtopResponse> listener = mRequestListenerRef.get();
            if (listener != null) {
                try {
                    listener.onSuccess(result);
                } catch (Throwable e) {
                    Log.e(TAG, "Call onSuccess exception", e);
                }
            }
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V",
                    new Object[]{this, remoteBusiness});
        } else {
            // No output class is given to startRequest, which matches onSuccess ignoring outDo and
            // handing over the raw response.
            remoteBusiness.startRequest();
        }
    }

    /**
     * Only the name whose hash code is 1384478442 is accepted, and it is routed to the base
     * setupMtopRequest with os[0] as the request. Any other name throws InstantReloadException
     * naming s, its hash and this class.
     */
    public static Object ipc$super(AddBagRequestClient client, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/android/detail/sdk/request/cart/AddBagRequestClient"));
        }
        client.super$setupMtopRequest((MtopRequest) os[0]);
        return null;
    }

    /**
     * A static method cannot call super, so this private bridge gives ipc$super a way to run the
     * inherited setupMtopRequest on a given instance.
     */
    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
