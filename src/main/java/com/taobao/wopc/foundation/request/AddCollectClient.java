/*
 * Sends the synchronous add-collect request for a single item and returns the response's "data"
 * object as a JSON string. AddCollectParams supplies the item ID plus a fixed favType.
 * configMtopRequest extends the base request setup with the session and ecode flags.
 */
package com.taobao.wopc.foundation.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.network.RequestParams2;
import com.taobao.wopccore.network.SyncMtopRequestClient;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * 收藏API：com.taobao.mcl.fav.addCollect
 *
 */
public class AddCollectClient extends SyncMtopRequestClient {

    /**
     * 请求期参数配置方法
     * @param mtopRequest 通过操作MtopRequest对象来配置参数
     */
    @Override
    public void configMtopRequest(MtopRequest mtopRequest) {
        // The base class configures the request first, and then both flags are switched on top of
        // that setup.
        super.configMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    /**
     * 构造函数
     *
     * @param params 请求参数类
     */
    public AddCollectClient(AddCollectParams params) {
        super(params);
    }


    @Override
    public Object configMtopResponse(String response) {
        return extractData(response);
    }

    public String extractData(String response) {
        // Only the "data" member is kept. For example, {"data":{"a":1}} yields the string {"a":1},
        // and a body without a "data" object yields null.
        JSONObject obj = JSON.parseObject(response);
        JSONObject data = obj.getJSONObject("data");
        if (data == null) {
            return null;
        }
        return data.toJSONString();
    }

    public static class AddCollectParams extends RequestParams2 {
        /**
         * itemId
         */
        private String itemId;

        /**
         * 构造函数
         *
         * @param itemId 商品ID
         */
        public AddCollectParams(String itemId) {
            this.itemId = itemId;
        }

        @Override
        public HashMap<String, String> toMap() {
            HashMap<String, String> map = new HashMap<String, String>();
            // itemId is put in as given, even when null, and favType is always "1".
            map.put("itemId", itemId);
            map.put("favType", "1");
            return map;
        }
    }

    @Override
    public String getApiName() {
        // The API name and version 2.0 together select which server operation this client calls.
        return "com.taobao.mcl.fav.addCollect";
    }

    @Override
    public String getApiVersion() {
        return "2.0";
    }

}
