/*
 * Sends the add-bag call as POST version 3.1 with ecode and session required, then hands the raw
 * MtopResponse to the registered listener. It requests no typed output class, so the listener gets
 * the whole response rather than a parsed body.
 */
package com.taobao.android.detail.core.request.cart;

import android.util.Log;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class AddBagRequestClient extends AbsMtopRequestClient<AddBagRequestParams, MtopResponse> {
    private static final String TAG = "AddBagRequestClient";

    @Override
    public String getApiName() {
        return "mtop.trade.addBag";
    }

    @Override
    public String getApiVersion() {
        return "3.1";
    }

    @Override
    public void setupMtopRequest(MtopRequest request) {
        // The base setup runs first, and then the two flags are set on the same request.
        super.setupMtopRequest(request);
        request.setNeedEcode(true);
        request.setNeedSession(true);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.reqMethod(MethodEnum.POST);
    }

    @Override
    public void onSuccess(int requestId, MtopResponse response, BaseOutDo baseOutDo, Object o) {
        // The reference can yield null. In that case the result is dropped without any callback.
        MtopResultListener<MtopResponse> listener = mRequestListenerRef.get();

        if (listener != null) {
            // A listener failure is logged here, so it does not propagate back into the network
            // callback.
            try {
                listener.onSuccess(response);
            } catch (Throwable e) {
                Log.e(TAG, "Call onSuccess exception", e);
            }
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        // No output class is passed here, unlike the recommendation client, so onSuccess ignores
        // baseOutDo.
        remoteBusiness.startRequest();
    }

    @Override
    public String getUnitStrategy() {
        return "UNIT_TRADE";
    }
}
