// Stand-in for com.taobao.tao.sku.request.common.CommonQueryParams, a class that the first commit uses and holds in no file of its package, written from its callers: The params of a common query: its caller's map, sent as the request data.
package com.taobao.tao.sku.request.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The params of a common query: its caller's map, sent as the request data.
 */
public class CommonQueryParams implements Serializable {
    public Map<String, String> params = new HashMap<String, String>();

    public CommonQueryParams(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }
}
