/*
 * Issues the recommend mtop query and delivers the parsed data to a listener, following the same
 * flow as the bag price client. The base client reads the API name, version and unit strategy, and
 * shapes the request through setupMtopRequest and setupRemoteBusiness. sendRequest starts it with
 * MarketRecommendDataOutDo_ as the response type. Unlike the bag price client, this one turns
 * encoding off and returns an empty unit strategy. Every method defers to $ipChange via
 * ipc$dispatch when a patch is installed.
 */
package com.taobao.android.detail.sdk.request.market;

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
 * Recommend query client. Its params may be any object. Results reach the
 * listener as MarketRecommendData.
 */
public class MarketRecommendRequestClient extends AbsMtopRequestClient<Object, MarketRecommendData> {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "MarketRecommendRequestClient";

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return "mtop.taobao.weitao.venue.recommend.tbosimrec";
        }
        return (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return "1.0";
        }
        return (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getUnitStrategy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return "";
        }
        return (String) ipChange.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public void setupMtopRequest(MtopRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The base setup runs first, and then both flags are forced off, overriding anything
            // the base set.
            super.setupMtopRequest(request);
            request.setNeedEcode(false);
            request.setNeedSession(false);
            return;
        }
        ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, request});
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness business) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The query is sent with the GET method.
            business.reqMethod(MethodEnum.GET);
        } else {
            ipChange.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, business});
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This class must stay in step with the cast in onSuccess, which would throw
            // ClassCastException outside its try block for any other type.
            remoteBusiness.startRequest(MarketRecommendDataOutDo_.class);
        } else {
            ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        }
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MarketRecommendDataOutDo_ outDo_ = null;
            // The flag is reset before the listener is looked up, so it is cleared even if no
            // listener remains or the callback throws.
            isRequesting = false;
            // A null response still produces a callback carrying null, so listeners must handle
            // missing data.
            if (outDo != null) {
                outDo_ = (MarketRecommendDataOutDo_) outDo;
            }
            MtopResultListener<MarketRecommendData>
                    listener = mRequestListenerRef.get();
            if (listener != null) {
                try {
                    if (outDo_ == null) {
                        listener.onSuccess(null);
                    } else {
                        listener.onSuccess(outDo_.getData());
                    }
                } catch (Throwable e) {
                    // Listener failures are logged under TAG and swallowed rather than propagated
                    // to the caller of onSuccess.
                    Log.e(TAG, "Call onSuccess exception", e);
                }
            }
        } else {
            // requestType is boxed to fit the Object array the dispatch takes.
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, outDo, requestContext});
        }
    }

    // Hot-patch entry for super calls; only setupMtopRequest is supported.
    public static Object ipc$super(MarketRecommendRequestClient client, String methodName, Object... args)
            throws InstantReloadException {
        // Only the hash code is compared, not the full name, and any other hash throws with the
        // name, the hash and the class path.
        if (methodName.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/android/detail/sdk/request/market/MarketRecommendRequestClient"));
        }
        // This throws if args is empty or if args[0] is not an MtopRequest.
        client.super$setupMtopRequest((MtopRequest) args[0]);
        return null;
    }

    /**
     * Gives the static ipc$super a route to the base class implementation, which static code
     * cannot call via super.
     */
    private void super$setupMtopRequest(MtopRequest request) {
        super.setupMtopRequest(request);
    }
}
