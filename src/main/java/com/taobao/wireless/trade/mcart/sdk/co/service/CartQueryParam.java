package com.taobao.wireless.trade.mcart.sdk.co.service;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * What a cart query asks for (set by QueryCartModule, sent by CartQueryEngine as the request's
 * data).
 */
public class CartQueryParam {

    private boolean excludeInvalid;
    private String pageParam;
    private String cartFrom;
    private boolean firstPage;
    private Map<String, String> extParams;

    public void setExcludeInvalid(boolean excludeInvalid) {
        this.excludeInvalid = excludeInvalid;
    }

    public void setPageParam(String pageParam) {
        this.pageParam = pageParam;
    }

    public void setCartFrom(String cartFrom) {
        this.cartFrom = cartFrom;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setExtParams(Map<String, String> extParams) {
        this.extParams = extParams;
    }

    public JSONObject toData() {
        JSONObject data = new JSONObject();
        data.put("cartFrom", cartFrom);
        data.put("excludeInvalid", excludeInvalid);
        data.put("isPage", firstPage);
        if (pageParam != null) {
            data.put("params", pageParam);
        }
        if (extParams != null) {
            data.put("extParams", new JSONObject((Map) extParams).toJSONString());
        }
        return data;
    }
}
