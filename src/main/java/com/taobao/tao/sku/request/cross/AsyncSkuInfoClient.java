package com.taobao.tao.sku.request.cross;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The related items' SKU prices the SKU panel asks for (written from its caller, MainSkuFragment); the API name is in no file and is made here.
 */
public class AsyncSkuInfoClient extends AbsMtopRequestClient<SkuRequestParams, AsyncSkuModel> {

    @Override
    public String getApiName() {
        return "mtop.taobao.detail.getAsyncSkuInfo";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        remoteBusiness.startRequest(AsyncSkuResult.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
        isRequesting = false;
        MtopResultListener<AsyncSkuModel> listener = mRequestListenerRef.get();
        if (listener != null) {
            listener.onSuccess(outDo instanceof AsyncSkuResult ? ((AsyncSkuResult) outDo).getData() : null);
        }
    }
}
