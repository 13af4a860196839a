/*
 * Builds and sends a GET call to the mtop.order.query.multiorderservice API, version 1.0, under
 * the UNIT_TRADE unit strategy, with ecode and session both switched off. sendRequest names
 * RightListModelOutDo_ as the response type. onSuccess casts the result back to that type, clears
 * isRequesting and hands the contained RightListModel to the listener held in mRequestListenerRef.
 * Every overridden method first checks the static $ipChange hook; when the hook is set, the method
 * forwards its call there and skips its own body.
 */
package com.taobao.android.detail.sdk.request.rights;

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

public class RightListRequestClient extends AbsMtopRequestClient<RightListRequestParams, RightListModel> {

    private static final String TAG = "RightListRequestClient";

    /**
     * When non-null, each overridden method below passes its call to this object and returns that
     * result instead of running its local code.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
            return;
        }
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
            return;
        }
        // The inherited setup runs first, so the two flags set after it override whatever values
        // it applied.
        super.setupMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object relativeObject) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, relativeObject});
            return;
        }
        // Cleared before the listener lookup, so the flag resets even when no listener is left to
        // notify.
        isRequesting = false;
        // A non-null baseOutDo is expected to be the RightListModelOutDo_ type passed to
        // startRequest; this cast sits outside the try block.
        RightListModelOutDo_ rightListModelOutDo = baseOutDo != null?(RightListModelOutDo_) baseOutDo : null;
        MtopResultListener<RightListModel> resultListener = mRequestListenerRef.get();
        if (resultListener == null) {
            return;
        }
        try {
            // A missing response object is still reported as success with null data, so listeners
            // must accept null.
            if (rightListModelOutDo == null) {
                resultListener.onSuccess(null);
            } else {
                resultListener.onSuccess(rightListModelOutDo.getData());
            }

        } catch (Throwable e) {
            // Exceptions thrown by the listener are logged under TAG and swallowed rather than
            // passed back to the caller.
            Log.e(TAG, "Call onSuccess exception", e);
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
            return;
        }
        // This class decides the type of baseOutDo that onSuccess later casts.
        remoteBusiness.startRequest(RightListModelOutDo_.class);
    }

    /**
     * Only one signature hash is handled. It calls the inherited setupMtopRequest with args[0] and
     * returns null; any other signature throws InstantReloadException.
     */
    public static Object ipc$super(RightListRequestClient client, String methodSignature, Object... args) throws InstantReloadException {
        if (methodSignature.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()),
                    "com/taobao/android/detail/sdk/request/rights/RightListRequestClient"));
        }
        client.super$setupMtopRequest((MtopRequest) args[0]);
        return null;
    }

    @Override
    public String getApiName() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }
        return "mtop.order.query.multiorderservice";
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
        }
        return "1.0";
    }

    @Override
    public String getUnitStrategy() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this});
        }
        return "UNIT_TRADE";
    }

    /**
     * Gives the static ipc$super a route to the superclass setupMtopRequest, which a super call
     * cannot reach from static code.
     */
    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
