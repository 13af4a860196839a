package com.taobao.android.detail.sdk.request.sku;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.request.MtopRequestClient;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.detail.sdk.model.node.SkuNode;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The SKU panel's request (written from its callers): asks the detail API (the one
 * {@code MainRequestClient} names) for the item's data and tells the listener its answer as a
 * {@link SkuNode}, or the failed response.
 */
public class SkuRequestClient extends MtopRequestClient<SkuRequest, SkuNode> {

    public SkuRequestClient(SkuRequest request, String ttid, MtopRequestListener<SkuNode> listener) {
        super(request, ttid, listener);
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.detail.getDetail";
    }

    @Override
    public String getApiVersion() {
        return "6.0";
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
        MtopRequestListener<SkuNode> listener = mRequestListenerRef.get();
        if (listener == null) {
            return;
        }
        JSONObject data = null;
        try {
            byte[] bytes = response == null ? null : response.getBytedata();
            if (bytes != null) {
                JSONObject root = JSON.parseObject(new String(bytes, "UTF-8"));
                data = root == null ? null : root.getJSONObject("data");
            }
        } catch (Exception e) {
            listener.onFailure(response);
            return;
        }
        listener.onSuccess(new SkuNode(data));
    }
}
