/*
 * Synchronously checks the collect state of one item through com.taobao.mcl.fav.checkcollect,
 * version 2.0. CheckCollectParams builds the request map from the item ID and a fixed favType of
 * "1". configMtopResponse passes the response's "data" object back as a serialized JSON string.
 */
package com.taobao.wopc.foundation.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.network.RequestParams2;
import com.taobao.wopccore.network.SyncMtopRequestClient;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * com.taobao.mcl.fav.checkcollect(被收藏的商品)
 *
 */
public class CheckCollectClient extends SyncMtopRequestClient {

    @Override
    public void configMtopRequest(MtopRequest mtopRequest) {
        // Adds the session and ecode flags after the base setup, the same as the add-collect
        // request.
        super.configMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }
    /**
     * 构造函数
     */
    public CheckCollectClient(CheckCollectParams params) {
        super(params);
    }

    public String extractData(String response) {
        // Returns null when the response has no "data" object. Otherwise the whole object is
        // re-serialized, and no single field is picked out of it.
        JSONObject obj = JSON.parseObject(response);
        JSONObject data = obj.getJSONObject("data");
        if (data == null) {
            return null;
        }
        return data.toJSONString();
    }

    @Override
    public Object configMtopResponse(String response) {
        return extractData(response);
    }

    public static class CheckCollectParams extends RequestParams2 {

        private String itemId;

        public CheckCollectParams(String itemId) {
            this.itemId = itemId;
        }

        @Override
        public HashMap<String, String> toMap() {
            HashMap<String, String> map = new HashMap<String, String>();
            // The item ID is sent as given, and favType is fixed at "1" to match the add request.
            map.put("itemId", itemId);
            map.put("favType", "1");
            return map;
        }
    }

    @Override
    public String getApiName() {
        return "com.taobao.mcl.fav.checkcollect";
    }

    @Override
    public String getApiVersion() {
        return "2.0";
    }
}
