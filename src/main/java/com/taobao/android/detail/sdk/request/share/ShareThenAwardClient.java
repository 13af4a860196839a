/*
 * Builds and sends a GET call to the mtop.alimama.moon.earned.consumer.beforepublish API, version
 * 1.0, with ecode and session turned off, and its request parameter type is plain Object.
 * sendRequest names ShareThenAwardModelOutDo_ as the response type. onSuccess casts back to that
 * type, resets isRequesting and passes the ShareThenAwardModel, or null, to the listener from
 * mRequestListenerRef. All overridden methods defer to the static $ipChange hook when it is set,
 * and ipc$super routes a single signature to the inherited setupMtopRequest.
 */
package com.taobao.android.detail.sdk.request.share;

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

public class ShareThenAwardClient extends AbsMtopRequestClient<Object, ShareThenAwardModel> {

    private static final String TAG = "ShareThenAwardClient";

    /**
     * When non-null, every overridden method forwards its call to this object through ipc$dispatch
     * and skips its own body.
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
        // Base setup runs before the flags are set, so the false values below are the ones that
        // remain.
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
        // Reset before the listener check, so the client stops counting as requesting even when
        // nobody receives the result.
        isRequesting = false;
        // A non-null baseOutDo is expected to be the ShareThenAwardModelOutDo_ class named in
        // sendRequest.
        ShareThenAwardModelOutDo_ shareThenAwardModelOutDo = baseOutDo != null?(ShareThenAwardModelOutDo_) baseOutDo : null;
        MtopResultListener<ShareThenAwardModel> resultListener = mRequestListenerRef.get();
        // If the listener reference is empty, the result is dropped without any callback.
        if (resultListener == null) {
            return;
        }
        try {
            // A null response object still counts as success and reaches the listener as null.
            if (shareThenAwardModelOutDo == null) {
                resultListener.onSuccess(null);
            } else {
                resultListener.onSuccess(shareThenAwardModelOutDo.getData());
            }

        } catch (Throwable e) {
            // A failure inside the listener is only logged under TAG; it does not escape
            // onSuccess.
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
        // The class given here fixes the runtime type that onSuccess casts baseOutDo to.
        remoteBusiness.startRequest(ShareThenAwardModelOutDo_.class);
    }

    /**
     * Accepts one signature hash, which calls the inherited setupMtopRequest with args[0] cast to
     * MtopRequest and returns null. Every other signature throws InstantReloadException.
     */
    public static Object ipc$super(ShareThenAwardClient client, String methodSignature, Object... args) throws InstantReloadException {
        if (methodSignature.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()),
                    "com/taobao/android/detail/sdk/request/share/ShareThenAwardClient"));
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
        return "mtop.alimama.moon.earned.consumer.beforepublish";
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
        return "";
    }

    /**
     * Lets the static ipc$super invoke the superclass setupMtopRequest, which it cannot reach with
     * super directly.
     */
    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
