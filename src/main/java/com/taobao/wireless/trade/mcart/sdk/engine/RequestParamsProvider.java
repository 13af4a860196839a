package com.taobao.wireless.trade.mcart.sdk.engine;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.service.RequestType;

import java.util.Map;

/**
 * A cart engine callback that adds its params to the cart's requests (the cross-store cart's page
 * params): to the JSON params and to the request's plain params, by request kind.
 */
public interface RequestParamsProvider extends CartCallback {

    void appendJsonParams(JSONObject params, RequestType requestType);

    void appendRequestParams(Map<String, String> params, RequestType requestType);
}
