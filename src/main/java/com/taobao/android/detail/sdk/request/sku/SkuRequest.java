/*
 * SKU request whose constructor hands the URL and parameter map unchanged to RequestBase.
 */
package com.taobao.android.detail.sdk.request.sku;

import com.taobao.android.detail.sdk.request.main.RequestBase;

import java.util.HashMap;

/**
 * sku请求
 */
public class SkuRequest extends RequestBase {

    public SkuRequest(String paramsUrl, HashMap<String, String> params) {
        super(paramsUrl, params);
    }

}
