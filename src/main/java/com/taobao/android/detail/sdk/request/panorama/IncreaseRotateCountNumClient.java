/*
 * Configures and runs the mtop.mediaplatform.panorama.rotate.incr call, version 1.0, as a POST
 * that needs neither session nor ecode, and delivers its IncreaseRotateCountNumModel result to a
 * listener. setupMtopRequest and setupRemoteBusiness shape the request, and sendRequest starts it
 * with IncreaseRotateCountNumModelOutDo_ as the response type. onSuccess casts the response body
 * back to that type and hands its data on. Each overridden method first checks the static
 * $ipChange field; when that field holds an IpChange, the call is forwarded to ipc$dispatch and
 * the method's own body is skipped.
 */
package com.taobao.android.detail.sdk.request.panorama;

import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.network.panorama.IncreaseRotateCountNumModel;
import com.taobao.android.detail.sdk.model.network.panorama.IncreaseRotateCountNumModelOutDo_;
import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

// 提交全景图旋转次数请求
public class IncreaseRotateCountNumClient extends AbsMtopRequestClient<Object, IncreaseRotateCountNumModel> {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "IncreaseRotateCountNumClient";

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
            return;
        }
        // The parent setup is applied first, so the ecode and session flags set next take
        // precedence over it.
        super.setupMtopRequest(mtopRequest);
        //此API不需要登录，也不需要ecode
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
            return;
        }
        // POST is used here, while GetRotateCountNumClient, which only reads the count, uses GET.
        remoteBusiness.reqMethod(MethodEnum.POST);
    }

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.mediaplatform.panorama.rotate.incr";
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this}) : "1.0";
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object reqContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, reqContext});
            return;
        }
        // This flag is reset before anything else, so the client stops counting as busy even when
        // no listener is left to notify.
        isRequesting = false;

        // The cast assumes the body is the IncreaseRotateCountNumModelOutDo_ that sendRequest
        // requested. A null body is forwarded to the listener as null.
        IncreaseRotateCountNumModelOutDo_ outDo_ = baseOutDo != null ? (IncreaseRotateCountNumModelOutDo_) baseOutDo : null;

        // When the reference yields no listener, the method returns and the result is lost.
        MtopResultListener<IncreaseRotateCountNumModel> listener = mRequestListenerRef.get();
        if (listener == null) {
            return;
        }

        // Any Throwable from the listener stays inside this method and is only logged under TAG.
        try {
            if (outDo_ == null) {
                listener.onSuccess(null);
            } else {
                listener.onSuccess(outDo_.getData());
            }
        } catch (Throwable t) {
            Log.e(TAG, "Call onSuccess exception", t);
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        } else {
            // The class passed here determines what onSuccess receives, so it must match the cast
            // there.
            remoteBusiness.startRequest(IncreaseRotateCountNumModelOutDo_.class);
        }
    }

    // Lets a hot patch call the superclass setupMtopRequest
    public static Object ipc$super(IncreaseRotateCountNumClient client, String methodSignature, Object... args)
            throws InstantReloadException {
        if (methodSignature.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()),
                    "com/taobao/android/detail/sdk/request/panorama/IncreaseRotateCountNumClient"));
        }
        // Reached only for the one accepted signature; args[0] must be the MtopRequest to pass to
        // the parent setup.
        client.super$setupMtopRequest((MtopRequest) args[0]);
        return null;
    }

    @Override
    public String getUnitStrategy() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this}) : "";
    }

    /**
     * Gives the static ipc$super a way to run the parent setupMtopRequest, because a static method
     * has no super to call.
     */
    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
