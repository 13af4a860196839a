/*
 * Delivers the decoded QueryIsvUrlRequestResult to the registered listener. sendRequest names
 * QueryIsvUrlRequestResultOutDo_ as the response class. onSuccess then clears the in-flight flag,
 * casts back to that type and hands its data, or null, to the listener. Only the setup overrides
 * and the unit strategy make this call differ from the endorsement client; its success path has
 * the same steps.
 */
package com.taobao.android.detail.sdk.request.isv;

import android.util.Log;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Fetches the customization URL, with any params object as its request params. POST with
 * ecode signing and a session, routed by the UNIT_TRADE strategy.
 */
public class QueryIsvUrlRequestClient extends AbsMtopRequestClient<Object, QueryIsvUrlRequestResult> {

    private static final String TAG = "QueryIsvUrlRequestClient";

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        // The base setup runs first, so the two flags below are applied after it and take effect
        // over anything it set.
        super.setupMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.reqMethod(MethodEnum.POST);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // Reset before any early return, so the flag is cleared even if no listener remains or the
        // listener throws.
        isRequesting = false;

        // The cast relies on sendRequest having named QueryIsvUrlRequestResultOutDo_. A missing
        // body is passed on as a null result, not treated as a failure.
        QueryIsvUrlRequestResultOutDo_ resultOutDo = baseOutDo != null ? (QueryIsvUrlRequestResultOutDo_) baseOutDo : null;
        MtopResultListener<QueryIsvUrlRequestResult> listenerInner = mRequestListenerRef.get();
        // If the listener is gone, nothing is delivered and no error is raised.
        if (listenerInner == null) return;

        // Listener failures are caught and logged here, so an exception in caller code cannot
        // escape back into the request callback.
        try {
            if (resultOutDo == null) {
                listenerInner.onSuccess(null);
            } else {
                listenerInner.onSuccess(resultOutDo.getData());
            }
        } catch (Throwable e) {
            Log.e(TAG, "Call onSuccess exception", e);
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        remoteBusiness.startRequest(QueryIsvUrlRequestResultOutDo_.class);
    }

    @Override
    public String getApiName() {
        return "mtop.trade.customization.url";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public String getUnitStrategy() {
        return "UNIT_TRADE";
    }

}
