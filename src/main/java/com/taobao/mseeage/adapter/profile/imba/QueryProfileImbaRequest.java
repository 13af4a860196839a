/*
 * Builds the request parameters for a batch account query: setAccountIds stores the ids, and
 * toRequestMap adds the fixed API name, version and flags and packs the ids into a JSON
 * requestData string.
 */
package com.taobao.mseeage.adapter.profile.imba;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryProfileImbaRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.taobao.bentley.plugin.account.batch";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    private long[] accountIds;

    /**
     * Read from Env once, when the request object is constructed.
     */
    private String accessKey = Env.getMtopAccessKey();
    private String userAccountQueryJSONString = null;
    private String accessToken = Env.getMtopAccessToken();

    public void setAccountIds(long[] accountIds) {
        this.accountIds = accountIds;
    }

    public Map<String, Object> toRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiVersion", VERSION);
        map.put("apiName", API_NAME);
        map.put("needEcode", NEED_ECODE);
        map.put("needSession", NEED_SESSION);
        JSONObject jsonObject = new JSONObject();
        // The array is encoded to a string first, so ids 5 and 6 give requestData
        // {"accountIds":"[5,6]"}.
        jsonObject.put("accountIds", JSON.toJSONString(accountIds));
        map.put("requestData", jsonObject.toJSONString());
        return map;
    }
}
