/*
 * Sends follow and unfollow requests for a target user through one shared instance. addFollow and
 * removeFollow each build a flat map with buildRequestMap, differing only in the action value.
 * handleFollowNet then passes that map and MS_CODE to ApiRequestHelper.buildParams and hands the
 * result to doRequest, which delivers the outcome to the caller's callback typed with
 * FollowResponseData. Every method first checks $ipChange and, when it is set, forwards the call
 * to it instead of running its own body.
 */
package com.fenrinex.homeai.interaction.component.follow.service;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.BaseService;
import com.taobao.android.community.core.network.ApiResponse2;

import java.util.HashMap;

import app.media.ApiRequestHelper;
import app.media.ResultCallback2;

public class FollowService extends BaseService<FollowResponseData> implements FollowRequestService {
    private static final String ACTION_FOLLOW = "follow";
    private static final String ACTION_DISFOLLOW = "disFollow";
    private static final String KEY_ACTION = "followAction";
    /**
     * Request key used exactly as spelled here.
     */
    private static final String KEY_TARGET_USER_ID = "targeUserId";

    private final static String MS_CODE = "2019021902";
    public static transient volatile IpChange $ipChange;

    /**
     * Returns the single FollowService held by InstanceHolder, exposed only through the
     * FollowRequestService interface.
     */
    public static FollowRequestService getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((FollowRequestService) ipChange.ipc$dispatch("getInstance.()Lcom/fenrinex/homeai/interaction/component/follow/service/a;", new Object[0]));
        }
        return InstanceHolder.getInstance2();
    }

    public void addFollow(String targetUserId, HashMap<String, String> requestConfig, ResultCallback2<ApiResponse2<FollowResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addFollow.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetUserId, requestConfig, callback});
            return;
        }
        // true selects ACTION_FOLLOW in the built map.
        HashMap<String, String> map = buildRequestMap(true, targetUserId, requestConfig);
        handleFollowNet(map, callback);
    }

    public void removeFollow(String targetUserId, HashMap<String, String> requestConfig, ResultCallback2<ApiResponse2<FollowResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeFollow.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetUserId, requestConfig, callback});
            return;
        }
        // false selects ACTION_DISFOLLOW; apart from the flag, the path is the same as addFollow.
        HashMap<String, String> map = buildRequestMap(false, targetUserId, requestConfig);
        handleFollowNet(map, callback);
    }

    private HashMap<String, String> buildRequestMap(boolean isFollow, String targetUserId, HashMap<String, String> requestConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("buildRequestMap.(ZLjava/lang/String;Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{this, new Boolean(isFollow), targetUserId, requestConfig});
        }
        // raw map: the "ext" entry holds the nested config map
        HashMap configParams = new HashMap();
        // The empty initial value is always replaced by one of the two branches below.
        String action = "";
        if (isFollow) {
            action = ACTION_FOLLOW;
        } else {
            action = ACTION_DISFOLLOW;
        }
        configParams.put(KEY_ACTION, action);
        configParams.put(KEY_TARGET_USER_ID, targetUserId);
        // requestConfig is stored as given, null included, which is why the map is raw rather than
        // String-to-String.
        configParams.put("ext", requestConfig);
        return configParams;
    }

    /**
     * Both follow directions meet here, so any change to how params are built or sent affects
     * follow and unfollow alike.
     */
    private void handleFollowNet(HashMap configParams, ResultCallback2<ApiResponse2<FollowResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleFollowNet.(Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, configParams, callback});
            return;
        }
        // The action map and MS_CODE go through ApiRequestHelper.buildParams, and the returned
        // params are sent under ApiRequestHelper.API_NAME, with the callback receiving the result.
        HashMap<String, String> params = ApiRequestHelper.buildParams(MS_CODE, configParams);
        doRequest(ApiRequestHelper.API_NAME, params, callback);
    }

    /**
     * Has no cases, so every call throws InstantReloadException with the method name, its hash
     * code and this class path.
     */
    public static Object ipc$super(FollowService obj, String method, Object... data) throws InstantReloadException {
        switch (method) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, method.hashCode(), "com/fenrinex/homeai/interaction/component/follow/service/FollowService"));
        }
    }

    /**
     * INSTANCE is created when InstanceHolder is first initialized, which happens on the first
     * getInstance2 call; JVM class-initialization rules make this lazy without explicit locking.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        private static final FollowService INSTANCE = new FollowService();

        public static FollowService getInstance2() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((FollowService) ipChange.ipc$dispatch("a.()Lcom/fenrinex/homeai/interaction/component/follow/service/FollowService;", new Object[0]));
            }
            return INSTANCE;
        }
    }
}
