/*
 * Builds the request parameters for a batch user-info lookup: callers set the id list, then
 * toRequestMap adds the fixed API name, version and both flags, and packs the ids into a JSON
 * requestData string.
 */
package com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo.cc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtopWirelessAmpUserInfomListGetRequest {
    private String apiName = "mtop.wireless.amp.userInfom.list.get";
    private String version = "1.0";

    private boolean needEcode = false;
    private boolean needSession = false;

    private List<Long> userIds = null;

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

    public Map<String, Object> toRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiVersion", version);
        map.put("apiName", apiName);
        map.put("needEcode", needEcode);
        map.put("needSession", needSession);
        JSONObject jsonObject = new JSONObject();
        // The ids are encoded twice, so ids 1 and 2 give requestData {"userIds":"[1,2]"}, which
        // holds a string rather than an array.
        jsonObject.put("userIds", JSON.toJSONString(userIds));
        map.put("requestData", jsonObject.toJSONString());
        return map;
    }
}
