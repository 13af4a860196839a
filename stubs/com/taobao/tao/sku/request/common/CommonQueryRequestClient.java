// Stand-in for com.taobao.tao.sku.request.common.CommonQueryRequestClient, a class that the first commit uses and holds in no file of its package, written from its callers: A query to the API its caller names (written from its caller, the coupon claim of the SKU panel's bottom bar): the params' map as the request data, the answer's data as JSON.
package com.taobao.tao.sku.request.common;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * A query to the API its caller names (written from its caller, the coupon claim of the SKU panel's bottom bar): the params' map as the request data, the answer's data as JSON.
 */
public class CommonQueryRequestClient extends AbsMtopRequestClient<CommonQueryParams, CommonQueryData> {

    private final String apiName;
    private final String apiVersion;

    public CommonQueryRequestClient(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    @Override
    public String getApiName() {
        return apiName;
    }

    @Override
    public String getApiVersion() {
        return apiVersion;
    }

    @Override
    public void setupMtopRequest(mtopsdk.mtop.domain.MtopRequest request) {
        super.setupMtopRequest(request);
        if (mRequestParams != null) {
            request.setData(com.alibaba.fastjson.JSON.toJSONString(mRequestParams.params));
        }
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        remoteBusiness.startRequest(CommonQueryResult.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
        isRequesting = false;
        MtopResultListener<CommonQueryData> listener = mRequestListenerRef.get();
        if (listener != null) {
            listener.onSuccess(outDo instanceof CommonQueryResult ? ((CommonQueryResult) outDo).getData() : null);
        }
    }
}
