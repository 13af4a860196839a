/*
 * Builds the mtop request for interaction actions: the caller passes a short action name such as
 * "praise" or "follow" in InteractParams. getApiName maps that name through two static tables to
 * the full mtop API name, and toMap adds fields specific to the action. configMtopRequest turns on
 * ecode and session for every action except checkPraise, and configMtopResponse reduces the JSON
 * response to its "data" object as a string. Every method first reads the static $ipChange and,
 * when it is set, forwards the call to it instead of running its own body.
 */
package com.taobao.wopc.foundation.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.network.RequestParams2;
import com.taobao.wopccore.network.SyncMtopRequestClient;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class InteractApiRequest extends SyncMtopRequestClient {
    public static transient volatile IpChange $ipChange;
    /**
     * Maps short action names to mtop API names; filled once in the static block below. Its keys
     * never overlap with followApis, so a name selects at most one branch in toMap and getApiName.
     */
    private static HashMap<String, String> praiseApis = new HashMap();
    private static HashMap<String, String> followApis = new HashMap();

    /**
     * Carries the caller's short action name, the ISV app key and the raw request parameters; the
     * outer request reads the name back through apiNameOf.
     */
    public static class InteractParams extends RequestParams2 {
        public static transient volatile IpChange $ipChange;
        private String apiName;
        private String isvAppKey;
        private Map<String, String> params;

        public InteractParams(String apiName, String isvAppKey, Map<String, String> params) {
            this.apiName = apiName;
            this.isvAppKey = isvAppKey;
            this.params = params;
        }

        // Praise APIs need target/account fields, follow APIs need the ISV app key.
        @Override
        public HashMap<String, String> toMap() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (HashMap) ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[]{this});
            }
            // Caller params are copied first, so any key added below overwrites a caller entry
            // with the same name.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.putAll(this.params);
            // For example, "praise" adds targetType "100", subType set to the app key and
            // accountId copied from the caller's pubAccountId. If pubAccountId is absent,
            // accountId holds null.
            if (!TextUtils.isEmpty((String) InteractApiRequest.getPraiseApis().get(this.apiName))) {
                hashMap.put("targetType", "100");
                hashMap.put("subType", this.isvAppKey);
                hashMap.put("accountId", this.params.get("pubAccountId"));
            } else if (!TextUtils.isEmpty((CharSequence) InteractApiRequest.getFollowApis().get(this.apiName))) {
                hashMap.put("isvAppkey", this.isvAppKey);
            }
            return hashMap;
        }

        /**
         * Static accessor for the private action name, used by the outer class for API lookup and
         * request configuration.
         */
        public static String apiNameOf(InteractParams requestParams) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return requestParams.apiName;
            }
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/wopc/foundation/request/d$a;)Ljava/lang/String;", new Object[]{requestParams});
        }
    }

    static {
        praiseApis.put("praise", "mtop.cybertron.interact.favour.add");
        praiseApis.put("unPraise", "mtop.cybertron.interact.favour.remove");
        praiseApis.put("checkPraise", "mtop.cybertron.interact.countandstatus");
        followApis.put("follow", "mtop.cybertron.follow.add.isv");
        followApis.put("unFollow", "mtop.cybertron.follow.remove");
        followApis.put("checkFollow", "mtop.cybertron.follow.detail");
    }

    @Override
    public Object configMtopResponse(String response) {
        IpChange ipChange = $ipChange;
        // The result object is the re-serialized "data" object from parseResponseData, or null.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? parseResponseData(response) : ipChange.ipc$dispatch("configMtopResponse.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, response});
    }

    public InteractApiRequest(InteractParams requestParams) {
        super(requestParams);
    }

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        } else if (TextUtils.isEmpty(InteractParams.apiNameOf((InteractParams) this.mParams))) {
            return "";
        } else {
            if (!TextUtils.isEmpty(followApis.get(InteractParams.apiNameOf((InteractParams) this.mParams)))) {
                return followApis.get(InteractParams.apiNameOf((InteractParams) this.mParams));
            } else if (!TextUtils.isEmpty(praiseApis.get(InteractParams.apiNameOf((InteractParams) this.mParams)))) {
                return praiseApis.get(InteractParams.apiNameOf((InteractParams) this.mParams));
            } else {
                return "";
            }
        }
    }

    @Override
    public void configMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.configMtopRequest(mtopRequest);
            // super runs first, so these two flags are applied after the base configuration. Any
            // name other than "checkPraise", including an unknown one, turns both on.
            if (!"checkPraise".equals(InteractParams.apiNameOf((InteractParams) this.mParams))) {
                mtopRequest.setNeedEcode(true);
                mtopRequest.setNeedSession(true);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("configMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        // Every action uses version "1.0".
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "1.0" : (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
    }

    public String parseResponseData(String response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, response});
        } else {
            // Only the "data" object is kept, re-serialized to a string; a response without "data"
            // yields null.
            JSONObject data = JSON.parseObject(response).getJSONObject("data");
            if (data == null) {
                return null;
            }
            return data.toJSONString();
        }
    }

    /**
     * Returns the live static map, not a copy, and toMap reads through it. Changes made to
     * it affect all later requests.
     */
    public static HashMap getPraiseApis() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? praiseApis : (HashMap) ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[0]);
    }

    /**
     * Like getPraiseApis, returns the live static follow table that toMap and getApiName read.
     */
    public static HashMap getFollowApis() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? followApis : (HashMap) ipChange.ipc$dispatch("b.()Ljava/util/HashMap;", new Object[0]);
    }
}
