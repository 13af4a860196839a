/*
 * Synchronously removes collected items through com.taobao.mcl.fav.delCollects, version 1.0 rather
 * than the 2.0 used by the add and check clients. DelCollectsParams sends one itemIds string with
 * favType "1". The response's "data" object comes back as a JSON string, or null when it is
 * absent.
 */
package com.taobao.wopc.foundation.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.network.RequestParams2;
import com.taobao.wopccore.network.SyncMtopRequestClient;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * com.taobao.mcl.fav.delCollects
 *
 */
public class DelCollectsClient extends SyncMtopRequestClient {

    /**
     * 构造函数
     *
     */
    public DelCollectsClient(DelCollectsParams params) {
        super(params);
    }

    @Override
    public void configMtopRequest(MtopRequest mtopRequest) {
        // The base configuration runs first, and then the session and ecode flags are added.
        super.configMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    public String extractData(String response) {
        JSONObject obj = JSON.parseObject(response);
        // A response with no "data" object gives null, which callers must treat as no result data.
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

    public static class DelCollectsParams extends RequestParams2 {
        //被删除收藏的商品
        private String itemIds;
        /**
         * The caller's string is stored unchanged, and this class neither splits nor joins
         * multiple IDs.
         */
        public DelCollectsParams(String itemIds) {
            this.itemIds = itemIds;
        }

        @Override
        public HashMap<String, String> toMap() {
            HashMap<String, String> map = new HashMap<String, String>();
            // Sent under "itemIds" exactly as passed, next to the fixed favType "1".
            map.put("itemIds", itemIds);
            map.put("favType", "1");
            return map;
        }
    }

    @Override
    public String getApiName() {
        return "com.taobao.mcl.fav.delCollects";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }
}
