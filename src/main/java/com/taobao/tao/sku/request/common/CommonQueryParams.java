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
