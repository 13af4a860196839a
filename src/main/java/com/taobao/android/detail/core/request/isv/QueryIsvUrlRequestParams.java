/*
 * Holds the caller's map as request parameters; buildParams writes a fixed key and value into that
 * same map and returns it, and toMap returns the same.
 */
package com.taobao.android.detail.core.request.isv;

import com.taobao.android.detail.core.request.RequestConstants;
import com.taobao.android.trade.boost.request.mtop.CallbackHandlers;

import java.util.HashMap;
import java.util.Map;

/**
 * 三方商家商品自定义链接查询
 *
 */

public class QueryIsvUrlRequestParams implements CallbackHandlers {

    /**
     * The map must be a HashMap or the cast throws ClassCastException; null is kept, so
     * buildParams then returns null.
     */
    public QueryIsvUrlRequestParams(Map map) {
        this.params = (HashMap)map;
    }
    private HashMap params;


    public HashMap<String, String> buildParams() {
        if(params != null){
            params.put(RequestConstants.PARAM_KEY, RequestConstants.PARAM_VALUE);
        }


        return params;
    }

    @Override
    public Map toMap() {
        return buildParams();
    }
}
