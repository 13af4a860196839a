/*
 * Sends a GET request for a fixed API name at version 1.0, with ecode and session switched off,
 * and delivers the unwrapped reply to a weakly referenced listener. The setup methods shape the
 * request, sendRequest starts it with the response class, and onSuccess casts the returned entity
 * back to that class and passes on its data. Before its own body, each method forwards to
 * $ipChange if that is set.
 */
package com.taobao.android.detail.sdk.request.area;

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

public class QuerySupportedAreaListRequestClient extends AbsMtopRequestClient<QuerySupportedAreaListRequestParams, QuerySupportedAreaListResult> {

    // Set by the runtime when a patched implementation of this class is loaded.
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "QuerySupportedAreaListRequestClient";

    @Override
    public String getApiName() {
        // Reading $ipChange once into a local keeps the null check and the forwarded call on the
        // same object if another thread swaps the field.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }
        return "com.taobao.detail.arealist";
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
        }
        return "1.0";
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
            return;
        }
        super.setupMtopRequest(mtopRequest);
        // These run after the superclass call, so they decide the final values on the request.
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V",
                    new Object[]{this, remoteBusiness});
            return;
        }
        // Sets only the HTTP method; the superclass version is not invoked.
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public String getUnitStrategy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this});
        }
        return "";
    }

    @Override
    public void onSuccess(int requestType, MtopResponse result, BaseOutDo entity, Object baseRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed because the forwarded arguments go as an Object array with this in
            // front.
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V",
                    new Object[]{this, new Integer(requestType), result, entity, baseRequest});
            return;
        }
        // Reset before the listener is fetched, so it clears even if the listener is gone or
        // throws.
        isRequesting = false;
        QuerySupportedAreaListResultOutDo_ outDo = null;
        // With a null entity, the listener still gets onSuccess, with null data.
        if (entity != null) {
            outDo = (QuerySupportedAreaListResultOutDo_) entity;
        }
        MtopResultListener<QuerySupportedAreaListResult> requestListener = mRequestListenerRef.get();
        if (requestListener != null) {
            // Listener exceptions are logged under TAG and not rethrown.
            try {
                if (outDo == null) {
                    requestListener.onSuccess(null);
                } else {
                    requestListener.onSuccess(outDo.getData());
                }
            } catch (Throwable e) {
                String str = TAG;
                Log.e(str, "Call onSuccess exception", e);
            }
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V",
                    new Object[]{this, remoteBusiness});
            return;
        }
        // onSuccess casts the entity to this same class, so both places must name the same type.
        remoteBusiness.startRequest(QuerySupportedAreaListResultOutDo_.class);
    }

    // Lets a patched implementation call the superclass version of setupMtopRequest.
    public static Object ipc$super(QuerySupportedAreaListRequestClient client, String methodName, Object... args)
            throws InstantReloadException {
        // A name whose hash code differs from the single accepted value throws
        // InstantReloadException reporting the name, its hash and this class.
        if (methodName.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/android/detail/sdk/request/area/QuerySupportedAreaListRequestClient"));
        }
        // Expects an MtopRequest in args[0]; the private helper is needed because super cannot be
        // used from a static method.
        client.super$setupMtopRequest((MtopRequest) args[0]);
        return null;
    }

    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
