/*
 * Request client for the recommend API mtop.relationrecommend.WirelessRecommend.recommend, version
 * 2.0, with an empty unit strategy. It sends a POST with the ecode and session flags set and asks
 * for the response to be parsed as RecommendBuyMoreModelOutDo_. onSuccess clears the inherited
 * isRequesting flag, then unwraps that output object into a RecommendBuyMoreModel for the
 * listener. As in the other clients, each method forwards to $ipChange through ipc$dispatch when
 * it is set.
 */
package com.taobao.android.detail.sdk.request.cart;

import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.request.recommend.RecommendBuyMoreModel;
import com.taobao.android.detail.sdk.request.recommend.RecommendBuyMoreModelOutDo_;
import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 获取推荐加购信息。
 */
public class RecommendBuyMoreRequestClient extends AbsMtopRequestClient<Object, RecommendBuyMoreModel> {
    /**
     * While non-null, every overridden method here defers to it and skips its local body,
     * including the isRequesting reset in onSuccess.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "RecommendBuyMoreRequestClient";

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        } else {
            return "mtop.relationrecommend.WirelessRecommend.recommend";
        }
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
        } else {
            return "2.0";
        }
    }

    @Override
    public String getUnitStrategy() {
        // An empty string is returned instead of a named unit strategy such as UNIT_TRADE.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this});
        } else {
            return "";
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
            // it.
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
            // The inherited flag is cleared before the listener check, so it is reset even when
            // nobody is listening any more.
            isRequesting = false;
            RecommendBuyMoreModelOutDo_ data = null;
            // The cast relies on sendRequest having asked for RecommendBuyMoreModelOutDo_; a null
            // outDo leaves data null.
            if (outDo != null) {
                data = (RecommendBuyMoreModelOutDo_) outDo;
            }
            MtopResultListener<RecommendBuyMoreModel> listener = mRequestListenerRef.get();
            // A listener that is already gone ends the callback here, after the flag has been
            // reset.
            if (listener == null) {
                return;
            }
            try {
                // A missing output object is reported as onSuccess(null), not as a failure, so
                // listeners must accept a null model. Otherwise its getData result is passed on,
                // and a Throwable from the listener is only logged.
                if (data == null) {
                    listener.onSuccess(null);
                } else {
                    listener.onSuccess(data.getData());
                }
            } catch (Throwable e) {
                Log.e(TAG, "Call onSuccess exception", e);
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
            // Passing the output class tells the remote call what type to parse the body into,
            // which is the type onSuccess casts outDo to.
            remoteBusiness.startRequest(RecommendBuyMoreModelOutDo_.class);
        }
    }

    /**
     * Accepts only the name whose hash code is 1384478442 and runs the base setupMtopRequest with
     * os[0]. Any other name throws InstantReloadException carrying s, its hash and this class
     * path.
     */
    public static Object ipc$super(RecommendBuyMoreRequestClient client, String s, Object... os)
            throws InstantReloadException {
        if (s.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/android/detail/sdk/request/cart/RecommendBuyMoreRequestClient"));
        }
        client.super$setupMtopRequest((MtopRequest) os[0]);
        return null;
    }

    /**
     * Bridge that lets the static ipc$super reach the inherited setupMtopRequest, which it cannot
     * call through super itself.
     */
    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
