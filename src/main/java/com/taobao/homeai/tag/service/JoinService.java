/*
 * Sends follow and unfollow requests for a tag through one shared instance. addJoin and removeJoin
 * each build a parameter map holding the tag id, then handleFollowNet picks one of two MTOP API
 * names by its boolean and hands the map and callback to doRequest from BaseService. The instance
 * lives in a nested holder class and is created when that class is first initialised. Each method
 * except ipc$super first checks its class's $ipChange and, when it is set, forwards the call
 * there.
 */
package com.taobao.homeai.tag.service;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.BaseService;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;

import java.util.HashMap;

import app.media.ResultCallback2;

public class JoinService extends BaseService<ResponseData> implements TagSearchPresenter {
    public static transient volatile IpChange $ipChange;
    private static final String API_JOIN = "mtop.taobao.aihome.tag.follow";
    private static final String API_REMOVE_JOIN = "mtop.taobao.aihome.tag.disFollow";

    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Built once, when SingletonHolder is first initialised, so without a handler set every
         * getInstance call returns this same object.
         */
        private static final JoinService instance = new JoinService();

        public static JoinService getInstance2() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return instance;
            }
            return (JoinService) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/tag/service/JoinService;", new Object[0]);
        }
    }

    @Override // com.taobao.homeai.tag.service.TagSearchPresenter
    public void addJoin(String tag, HashMap<String, String> req, ResultCallback2<ApiResponse2<ResponseData>> iBaseRequestResultListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The follow flag is true here and false in removeJoin; the two methods otherwise
            // share the same map building and request path.
            handleFollowNet(true, buildRequestMap(tag, req), iBaseRequestResultListener);
        } else {
            ipChange.ipc$dispatch("addJoin.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bna;)V", new Object[]{this, tag, req, iBaseRequestResultListener});
        }
    }

    @Override // com.taobao.homeai.tag.service.TagSearchPresenter
    public void removeJoin(String tag, HashMap<String, String> req, ResultCallback2<ApiResponse2<ResponseData>> iBaseRequestResultListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            handleFollowNet(false, buildRequestMap(tag, req), iBaseRequestResultListener);
        } else {
            ipChange.ipc$dispatch("removeJoin.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bna;)V", new Object[]{this, tag, req, iBaseRequestResultListener});
        }
    }

    private HashMap<String, String> buildRequestMap(String tag, HashMap<String, String> req) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The returned map always has exactly one entry, tagId mapped to tag, even when tag is
            // null, since HashMap accepts a null value.
            HashMap<String, String> params = new HashMap<>();
            params.put("tagId", tag);
            return params;
        }
        return (HashMap) ipChange.ipc$dispatch("buildRequestMap.(Ljava/lang/String;Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{this, tag, req});
    }

    private void handleFollowNet(boolean isJoin, HashMap req, ResultCallback2<ApiResponse2<ResponseData>> iBaseRequestResultListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The callback passes straight to doRequest, so how results and errors reach it
            // depends on BaseService.
            doRequest(isJoin ? API_JOIN : API_REMOVE_JOIN, req, iBaseRequestResultListener);
        } else {
            ipChange.ipc$dispatch("handleFollowNet.(ZLjava/util/HashMap;Ltb/bna;)V", new Object[]{this, new Boolean(isJoin), req, iBaseRequestResultListener});
        }
    }

    /**
     * Goes through the holder so the instance is created only when first requested, not when
     * JoinService itself loads.
     */
    public static JoinService getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return SingletonHolder.getInstance2();
        }
        return (JoinService) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/homeai/tag/service/JoinService;", new Object[0]);
    }

    public static Object ipc$super(JoinService service, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // No method name is routed to a superclass here, so every call throws, reporting the name
        // and its hash.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/tag/service/JoinService"));
    }
}
