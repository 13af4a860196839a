/*
 * Sends the mtop.ju.detail.marketing.doaction call as a GET without ecode or session, and passes
 * the parsed action result to the registered listener. The setup hooks shape the request first;
 * sendRequest then names the response class, and onSuccess unwraps that class's data for the
 * listener.
 */
package com.taobao.android.detail.sdk.request.jhs.marketingaction;

import android.util.Log;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * mtop.ju.detail.marketing.doaction
 */
public class JhsMarketingActionRequestClient extends
    AbsMtopRequestClient<JhsMarketingActionRequestParams, JhsMarkegingActionResult> {

    private static final String TAG = "JhsMarketingActionRequestClient";

    @Override
    public String getUnitStrategy() {
        return "UNIT_TRADE";
    }

    @Override
    public String getApiName() {
        return "mtop.ju.detail.marketing.doaction";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        // The parent setup runs before the flags, so these two settings override any it applied.
        super.setupMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
    }


    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
    	
        // Only the HTTP method is set on RemoteBusiness for this call.
        remoteBusiness.reqMethod(MethodEnum.GET);
        
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse,
                             BaseOutDo baseOutDo, Object o) {
    	// Reset first so the flag is cleared even if the listener is gone and the method returns
    	// early.
    	isRequesting = false;
    	JhsMarkegingActionResultOutDo_ outDo = null;
        if (baseOutDo != null) {
            // Safe to cast only because sendRequest requests JhsMarkegingActionResultOutDo_; a
            // different BaseOutDo subtype would throw ClassCastException.
            outDo = (JhsMarkegingActionResultOutDo_) baseOutDo;
        }
        MtopResultListener<JhsMarkegingActionResult> requestListener = mRequestListenerRef
            .get();
        // With no listener left behind the reference, the result is discarded silently.
        if (requestListener == null) {
            return;
        }
        try {
            // An empty body is still delivered as success, with null data, so the listener must
            // check for null.
            if (outDo == null) {
                requestListener.onSuccess(null);
            } else {
                requestListener.onSuccess(outDo.getData());
            }
        } catch (Throwable throwable) {
            // listener exceptions are logged here instead of reaching mtopsdk
            Log.e(TAG, "Call onSuccess exception", throwable);
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        // The class passed here decides what onSuccess receives and must stay in step with its
        // cast.
        remoteBusiness.startRequest(JhsMarkegingActionResultOutDo_.class);
    }
}
