// Stand-in for com.taobao.android.detail.sdk.request.main.RequestBase, a class that the first commit uses and holds in no file of its package, written from its callers: A detail request's parameters (written from {@code SkuRequest} and its caller): the item's id and the page's params, sent together as the request's data (the item under "id", as the SKU panel's other callers put it, unless the params already name it).
package com.taobao.android.detail.sdk.request.main;

import com.taobao.android.detail.core.request.MtopRequestParams;

import java.util.HashMap;

/**
 * A detail request's parameters (written from {@code SkuRequest} and its caller): the item's id
 * and the page's params, sent together as the request's data (the item under "id", as the SKU
 * panel's other callers put it, unless the params already name it).
 */
public class RequestBase implements MtopRequestParams {
    public String itemId;
    public HashMap<String, String> params;

    public RequestBase(String itemId, HashMap<String, String> params) {
        this.itemId = itemId;
        this.params = params;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        if (params != null) {
            map.putAll(params);
        }
        if (itemId != null && !map.containsKey("id")) {
            map.put("id", itemId);
        }
        return map;
    }
}
