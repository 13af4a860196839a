/*
 * Configures and runs the mtop.place.wap.poi.get call, version 1.0, as a GET that needs neither
 * session nor ecode, and hands its QueryO2OData result to a listener. setupMtopRequest and
 * setupRemoteBusiness shape the request, sendRequest starts it with QueryO2ODataOutDo_ as the
 * response type, and onSuccess unwraps that same type. Each overridden method first checks the
 * static $ipChange field. When that field holds an IpChange, the method forwards the call to
 * ipc$dispatch and skips its own body.
 */
package com.taobao.android.detail.sdk.request.o2o;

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
 * 查询到到店的信息数据。
 */
public class QueryO2ORequestClient extends AbsMtopRequestClient<Object, QueryO2OData> {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "QueryO2ORequestClient";

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
            return;
        }
        // The base setup runs first, so the two flags below are the last values written to the
        // request.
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
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.place.wap.poi.get";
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
        // This flag is cleared before the listener lookup, so the client is marked as no longer
        // requesting even when the method returns early.
        isRequesting = false;

        // The cast relies on sendRequest having started the request with QueryO2ODataOutDo_. A
        // null body is passed on as a null result rather than failing.
        QueryO2ODataOutDo_ outDo_ = baseOutDo != null ? (QueryO2ODataOutDo_) baseOutDo : null;

        // The reference can yield null; the result is then dropped and no callback is made.
        MtopResultListener<QueryO2OData> listener = mRequestListenerRef.get();
        if (listener == null) {
            return;
        }

        // A listener that throws does not propagate to the caller; the Throwable is only logged
        // under TAG.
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
            // This is the class that onSuccess later casts the response body to, so the two must
            // stay in step.
            remoteBusiness.startRequest(QueryO2ODataOutDo_.class);
        }
    }

    // Lets a hot patch call the superclass setupMtopRequest
    public static Object ipc$super(QueryO2ORequestClient client, String methodSignature, Object... args) throws InstantReloadException {
        if (methodSignature.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/detail/sdk/request/o2o/QueryO2ORequestClient"));
        }
        // args[0] must be the MtopRequest. The private bridge below reaches the base
        // implementation and bypasses this class's own override.
        client.super$setupMtopRequest((MtopRequest) args[0]);
        return null;
    }

    @Override
    public String getUnitStrategy() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this}) : "";
    }

    /**
     * This bridge lets the static ipc$super reach the base setupMtopRequest, which a static method
     * cannot call through super.
     */
    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
