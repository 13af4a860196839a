/*
 * Sends follow and unfollow requests for a group through one shared instance. addJoin and
 * removeJoin differ only in the flag they give buildRequestMap, which fills the groupId,
 * followAction and ext entries. handleFollowNet then wraps that map with
 * ApiRequestHelper.buildParams and sends it through doRequest under ApiRequestHelper.API_NAME.
 * Each method first checks the static $ipChange hook and forwards to its ipc$dispatch when it is
 * set.
 */
package com.taobao.homeai.topic.ui.group.service;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.BaseService;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;

import java.util.HashMap;

import app.media.ApiRequestHelper;
import app.media.ResultCallback2;

public class JoinService extends BaseService<ResponseData> implements JoinOperations {
    public static transient volatile IpChange $ipChange;
    private static final String MS_CODE = "2018120401";

    @Override // com.taobao.homeai.topic.ui.group.service.JoinOperations
    public void addJoin(String groupId, HashMap<String, String> ext, ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            handleFollowNet(buildRequestMap(true, groupId, ext), callback);
        } else {
            ipChange.ipc$dispatch("addJoin.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, groupId, ext, callback});
        }
    }

    @Override // com.taobao.homeai.topic.ui.group.service.JoinOperations
    public void removeJoin(String groupId, HashMap<String, String> ext, ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            handleFollowNet(buildRequestMap(false, groupId, ext), callback);
        } else {
            ipChange.ipc$dispatch("removeJoin.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, groupId, ext, callback});
        }
    }

    /**
     * Returns the single instance kept by JoinServiceHolder, created once on first use through
     * class initialisation.
     */
    public static JoinService getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JoinService) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/homeai/topic/ui/group/service/JoinService;", new Object[0]);
        }
        return JoinServiceHolder.get();
    }

    /**
     * follow picks the followAction value: true gives "follow" and false gives "disFollow". ext is
     * stored whole as one value under "ext" rather than merged in, and a null ext is kept as a
     * null value, since HashMap allows that. For example, buildRequestMap(false, "42", null)
     * yields groupId "42", followAction "disFollow" and ext null.
     */
    private HashMap<String, String> buildRequestMap(boolean follow, String groupId, HashMap<String, String> ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (HashMap) ipChange.ipc$dispatch("buildRequestMap.(ZLjava/lang/String;Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{this, new Boolean(follow), groupId, ext});
        }
        HashMap requestMap = new HashMap();
        requestMap.put("groupId", groupId);
        requestMap.put("followAction", follow ? "follow" : "disFollow");
        requestMap.put("ext", ext);
        return requestMap;
    }

    /**
     * Shared by addJoin and removeJoin, so both requests go to the same API name and differ only
     * in the map built for them.
     */
    private void handleFollowNet(HashMap<String, String> requestMap, ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The request map is passed to JoinRequestUtils.buildParams with the fixed code
            // string, and callback is handed to doRequest unchanged.
            doRequest(ApiRequestHelper.API_NAME, ApiRequestHelper.buildParams("2018120401", requestMap), callback);
        } else {
            ipChange.ipc$dispatch("handleFollowNet.(Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, requestMap, callback});
        }
    }

    public static class JoinServiceHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Built when JoinServiceHolder is first initialised, which happens on the first get call
         * rather than when JoinService loads.
         */
        private static final JoinService instance = new JoinService();

        public static JoinService get() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? instance : (JoinService) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/topic/ui/group/service/JoinService;", new Object[0]);
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method, its hash code and this
     * class, because no method names are handled.
     */
    public static Object ipc$super(JoinService joinService, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/topic/ui/group/service/JoinService"));
    }
}
