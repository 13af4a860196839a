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
 * The combine-good query of a Taobao shop's item (the "C" request; QueryCombineGoodRequestClient is
 * the new one): the bundles that go with the item, answered as a CQueryCombineGoodListResult.
 */
public class CQueryCombineGoodRequestClient extends AbsMtopRequestClient<CQueryCombineGoodRequestParams, CQueryCombineGoodListResult> {
    private final static String TAG = "CQueryCombineGoodRequestClient";

    @Override
    public String getApiName() {
        return "mtop.taobao.detail.bundleitem";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        remoteBusiness.startRequest(CQueryCombineGoodListResultOutDo_.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object retData) {
        isRequesting = false;
        MtopResultListener<CQueryCombineGoodListResult> listener = mRequestListenerRef.get();
        if (listener != null) {
            try {
                listener.onSuccess(baseOutDo != null ? ((CQueryCombineGoodListResultOutDo_) baseOutDo).getData() : null);
            } catch (Throwable e) {
                Log.e(TAG, "Call onSuccess exception", e);
            }
        }
    }
}
