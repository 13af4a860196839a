/*
 * Implements JoinApi by sending follow and unfollow requests for a group to ApiRequestHelper's
 * endpoint from one shared instance. addJoin and removeJoin differ only in the flag they pass to
 * buildRequestMap, which sets followAction to follow or disFollow next to the group id and the
 * caller's extension map. handleFollowNet wraps that map with MS_CODE through
 * ApiRequestHelper.buildParams and hands it to BaseService.doRequest. The reply is then relayed to
 * the caller's callback.
 */
package com.taobao.homeai.topic.common;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.BaseService;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.NetworkResponse2;
import com.taobao.android.community.core.network.ResponseData;

import java.util.HashMap;

import app.media.ApiRequestHelper;
import app.media.ResultCallback2;

public class JoinService extends BaseService<ResponseData> implements JoinApi {
    /**
     * Sent with every join and leave request to select this operation on the ApiRequestHelper endpoint.
     */
    private static final String MS_CODE = "2018120401";

    public static transient volatile IpChange $ipChange;

    /**
     * 加入
     */
    @Override
    public void addJoin(String groupId, HashMap<String, String> extendsMap, ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addJoin.(Ljava/lang/String;Ljava/util/HashMap;Lcom/taobao/android/community/common/a;)V", new Object[]{this, groupId, extendsMap, callback});
        } else {
            // Passing true selects the followAction value "follow", and removeJoin passes false
            // for "disFollow".
            HashMap<String, String> map = buildRequestMap(true, groupId, extendsMap);
            handleFollowNet(map, callback);
        }
    }

    /**
     * 移除关注
     */
    @Override
    public void removeJoin(String groupId, HashMap<String, String> extendsMap, ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeJoin.(Ljava/lang/String;Ljava/util/HashMap;Lcom/taobao/android/community/common/a;)V", new Object[]{this, groupId, extendsMap, callback});
        } else {
            HashMap<String, String> map = buildRequestMap(false, groupId, extendsMap);
            handleFollowNet(map, callback);
        }
    }

    /**
     * Returns the instance held by JoinServiceHolder, which is built when the holder class is
     * first initialized, so every caller gets the same object.
     */
    public static JoinService getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JoinService) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/homeai/topic/common/JoinService;", new Object[0]);
        } else {
            return JoinServiceHolder.getInstance();
        }
    }

    /**
     * For example, buildRequestMap(false, "42", ext) yields groupId "42", followAction "disFollow"
     * and ext set to the caller's own map object. The declared return type says String values, but
     * the raw map lets the ext entry hold a HashMap. A null extendsMap is stored as null, and
     * groupId is not checked.
     */
    private HashMap<String, String> buildRequestMap(boolean isFollow, String groupId, HashMap<String, String> extendsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HashMap) ipChange.ipc$dispatch("buildRequestMap.(ZLjava/lang/String;Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{this, new Boolean(isFollow), groupId, extendsMap});
        }
        HashMap map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("followAction", isFollow ? "follow" : "disFollow");
        map.put("ext", extendsMap);
        return map;
    }

    /**
     * The raw map parameter accepts buildRequestMap's mix of String and HashMap values unchanged.
     */
    private void handleFollowNet(HashMap map, final ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleFollowNet.(Ljava/util/HashMap;Lcom/taobao/android/community/common/a;)V", new Object[]{this, map, callback});
        } else {
            // The reply goes straight to the callback (an error as its failure); unlike
            // FeedManagerService, no check of the response body decides success.
            doRequest(ApiRequestHelper.API_NAME, ApiRequestHelper.buildParams(MS_CODE, map), new ResultCallback2<ApiResponse2<ResponseData>>() {
                @Override
                public void onSuccess(ApiResponse2<ResponseData> response) {
                    callback.onSuccess(response);
                }

                @Override
                public void onError(ApiResponse2<ResponseData> response) {
                    callback.onError(response);
                }
            });
        }
    }

    public static class JoinServiceHolder {
        public static transient volatile IpChange $ipChange;
        private static final JoinService instance = new JoinService();

        public static JoinService getInstance() {
            return instance;
        }
    }
}
