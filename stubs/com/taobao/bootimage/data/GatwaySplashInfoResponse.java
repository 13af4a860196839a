// Stand-in for the splash gateway's reply (com.taobao.bootimage.data.GatwaySplashInfoResponse): the boot images of its data's "result" list.
package com.taobao.bootimage.data;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GatwaySplashInfoResponse {
    private final List<BootImageInfo> data;

    public GatwaySplashInfoResponse(JSONObject json) {
        JSONArray result = json == null ? null : json.optJSONArray("result");
        data = result == null ? null : JSON.parseArray(result.toString(), BootImageInfo.class);
    }

    public List<BootImageInfo> getData() {
        return data;
    }
}
