/*
 * Sends a GET request to mtop.tmall.detail.bundleitem, version 1.0, under the UNIT_TRADE unit
 * strategy, with ecode and session turned off. The subclass supplies these settings to its base
 * client and starts the call so that the response is parsed into the generated out-do class. On
 * success it clears the requesting flag and passes the parsed data, or null, to the listener held
 * by reference.
 */
package com.taobao.android.detail.sdk.request.combinegood;

import android.util.Log;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 可搭配商品的requestClient
 */
public class QueryCombineGoodRequestClient extends AbsMtopRequestClient<QueryCombineGoodRequestParams, QueryCombineGoodListResult> {
    private final static String TAG = "QueryCombineGoodRequestClient";
    @Override
    public String getApiName() {
        return "mtop.tmall.detail.bundleitem";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public String getUnitStrategy() {
        return "UNIT_TRADE";
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
        // These flags are set after the base setup runs, so their values are the ones that stay in
        // place.
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        remoteBusiness.startRequest(QueryCombineGoodListResultOutDo_.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object retData) {
        // The flag is cleared first, so it is reset even when the listener is gone or throws.
        isRequesting = false;
        QueryCombineGoodListResultOutDo_ outDo = null;
        if (baseOutDo != null) {
            outDo = (QueryCombineGoodListResultOutDo_) baseOutDo;
        }
        // The reference may be empty; when it is, the result is dropped.
        MtopResultListener<QueryCombineGoodListResult> listener = mRequestListenerRef.get();
        if (listener != null) {
            try {
                if (outDo != null) {
                    listener.onSuccess(outDo.getData());
                } else {
                    // A missing out-do still counts as success and is reported with null data.
                    listener.onSuccess(null);
                }
            } catch (Throwable e) {
                Log.e(TAG, "Call onSuccess exception", e);
            }
        }
    }
}
