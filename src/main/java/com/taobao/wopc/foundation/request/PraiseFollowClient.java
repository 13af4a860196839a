/*
 * Sends praise and follow requests over mtop through a synchronous client. The action string in
 * PraiseFollowParams picks the API name from one of two static tables, and the same tables decide
 * which extra fields toMap adds. The reply is cut down to its data object. The tables are filled
 * once in a static block and shared by every instance, and the getters hand them out directly.
 */
package com.taobao.wopc.foundation.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.network.SyncMtopRequestClient;
import com.taobao.wopccore.network.RequestParams2;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class PraiseFollowClient extends SyncMtopRequestClient {

    /**
     * Tables that map an action to its API name; an action found in neither table gives an empty
     * API name.
     */
    private static HashMap<String,String> praiseApiMap = new HashMap<>();
    private static HashMap<String,String> followApiMap = new HashMap<>();

    static {
        praiseApiMap.put("praise","mtop.cybertron.interact.favour.add");
        praiseApiMap.put("unPraise","mtop.cybertron.interact.favour.remove");
        praiseApiMap.put("checkPraise","mtop.cybertron.interact.countandstatus");

        followApiMap.put("follow","mtop.cybertron.follow.add.isv");
        followApiMap.put("unFollow","mtop.cybertron.follow.remove");
        followApiMap.put("checkFollow","mtop.cybertron.follow.detail");
    }

    public static HashMap getPraiseApiMap() {
        return praiseApiMap;
    }

    public static HashMap getFollowApiMap() {
        return followApiMap;
    }

    @Override
    public Object configMtopResponse(String json){
            return parseResponse(json);
    }

    public PraiseFollowClient(PraiseFollowParams params) {
        super(params);
    }

    @Override
    public String getApiName() {
        // The follow table is checked before the praise table. For example, "unPraise" misses the
        // follow table and resolves to mtop.cybertron.interact.favour.remove.
        return TextUtils.isEmpty(((PraiseFollowParams) mParams).action)?"":
                !TextUtils.isEmpty(followApiMap.get(((PraiseFollowParams) mParams).action))?followApiMap.get(((PraiseFollowParams) mParams).action):
                        !TextUtils.isEmpty(praiseApiMap.get(((PraiseFollowParams) mParams).action))?praiseApiMap.get(((PraiseFollowParams) mParams).action):"";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public void configMtopRequest(MtopRequest request) {
        super.configMtopRequest(request);
        // Only checkPraise goes without ecode and session; every other action, unknown ones
        // included, asks for both.
        if(!"checkPraise".equals(((PraiseFollowParams) mParams).action)) {
            request.setNeedEcode(true);
            request.setNeedSession(true);
        }
    }

    public String parseResponse(String json) {
        // Returns the data object re-serialized as JSON, or null when the reply has no data
        // object.
        JSONObject jsonObject = JSON.parseObject(json);
        JSONObject data = jsonObject.getJSONObject("data");

        if (data == null) {
            return null;

        } else {
            return data.toJSONString();
        }

    }

    public static class PraiseFollowParams extends RequestParams2 {
        private String action;
        private String appKey;
        private Map<String, String> extras;

        public PraiseFollowParams(String action, String appKey, Map<String, String> extras){
            this.action = action;
            this.appKey = appKey;
            this.extras = extras;
        }

        @Override
        public HashMap<String, String> toMap() {

            HashMap<String, String> map = new HashMap<>();
            // Extras go in first, so the fixed keys set below overwrite any extras with the same
            // name.
            map.putAll(extras);

            // Praise actions send appKey as subType and copy pubAccountId from extras into
            // accountId; follow actions send appKey as isvAppkey instead.
            if(!TextUtils.isEmpty((String) getPraiseApiMap().get(action))) {
                map.put("targetType","100");
                map.put("subType",appKey);
                map.put("accountId",extras.get("pubAccountId"));
            } else if(!TextUtils.isEmpty((CharSequence) getFollowApiMap().get(action))) {
                map.put("isvAppkey",appKey);
            }

            return map;
        }
    }

}
