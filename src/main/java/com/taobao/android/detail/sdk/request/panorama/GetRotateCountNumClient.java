/*
 * Configures and runs the mtop.mediaplatform.panorama.rotate.get call, version 1.0, as a GET that
 * needs neither session nor ecode, and delivers its GetRotateCountNumModel result to a listener.
 * setupMtopRequest and setupRemoteBusiness shape the request, and sendRequest starts it with
 * GetRotateCountNumModelOutDo_ as the response type. onSuccess casts the response body to that
 * type and passes its data on. Each overridden method first checks the static $ipChange field;
 * when that field holds an IpChange, the call is forwarded to ipc$dispatch with the method
 * signature and arguments, and the method's own body is not run.
 */
package com.taobao.android.detail.sdk.request.panorama;

import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.network.panorama.GetRotateCountNumModel;
import com.taobao.android.detail.sdk.model.network.panorama.GetRotateCountNumModelOutDo_;
import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

// 获取全景图旋转次数
public class GetRotateCountNumClient extends AbsMtopRequestClient<Object, GetRotateCountNumModel> {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "GetRotateCountNumClient";

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
            return;
        }
        // The parent configures the request before this method disables ecode and session, so
        // those two settings override anything the parent wrote.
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
        // The count is only read here, so GET is used. IncreaseRotateCountNumClient, which changes
        // the count, sends POST instead.
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.mediaplatform.panorama.rotate.get";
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
        // This flag is reset before the listener check, so the client leaves the requesting state
        // whether or not anyone receives the result.
        isRequesting = false;

        // The cast holds only because sendRequest passes GetRotateCountNumModelOutDo_. A null body
        // becomes a null result for the listener.
        GetRotateCountNumModelOutDo_ modelOutDo = baseOutDo != null ? (GetRotateCountNumModelOutDo_) baseOutDo : null;

        // If the reference no longer yields a listener, the response is discarded without any
        // callback.
        MtopResultListener<GetRotateCountNumModel> listener = mRequestListenerRef.get();
        if (listener == null) {
            return;
        }

        // Exceptions thrown by the listener are caught and logged under TAG, so they never escape
        // onSuccess.
        try {
            if (modelOutDo == null) {
                listener.onSuccess(null);
            } else {
                listener.onSuccess(modelOutDo.getData());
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
            // The response class given here must match the cast in onSuccess.
            remoteBusiness.startRequest(GetRotateCountNumModelOutDo_.class);
        }
    }

    // Lets a hot patch call the superclass setupMtopRequest
    public static Object ipc$super(GetRotateCountNumClient client, String methodSignature, Object... args) throws InstantReloadException {
        if (methodSignature.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()),
                    "com/taobao/android/detail/sdk/request/panorama/GetRotateCountNumClient"));
        }
        // Only the single accepted signature reaches this line. args[0] is cast to MtopRequest and
        // handed to the private bridge, which runs the parent version.
        client.super$setupMtopRequest((MtopRequest) args[0]);
        return null;
    }

    @Override
    public String getUnitStrategy() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this}) : "";
    }

    /**
     * The static ipc$super cannot use super itself, so this instance method does the super call on
     * its behalf.
     */
    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
