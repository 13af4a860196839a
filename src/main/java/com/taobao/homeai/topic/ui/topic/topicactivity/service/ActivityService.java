/*
 * Sends topic and vote deletions to two API names through BaseService.doRequest, and is shared as
 * one lazily built instance. removeActivity packs groupId into a JSON string under deleteInfo and
 * reaches doRequest through handleDelTopicActivity. removeVote sends groupId as a plain parameter.
 * On both paths the topic id goes under "id", and the caller's callback is handed to doRequest
 * unchanged. Each method yields to the static $ipChange field when it is set.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.service;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.BaseService;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;

import java.util.HashMap;

import app.media.ResultCallback2;

public class ActivityService extends BaseService<ResponseData> implements TopicActivityVoteService {
    public static transient volatile IpChange $ipChange;
    /**
     * API names passed as the first argument of doRequest; they are instance fields, so every call
     * on the singleton reads the same values.
     */
    private String TOPIC_DEL_API = "mtop.taobao.aihome.topic.delete";
    private String VOTE_DEL_API = "mtop.taobao.aihome.vote.deleteVote";

    private static final String MS_CODE = "2018120401";

    @Override
    public void removeActivity(String mGroupId, String mTopicId, HashMap<String, String> followStatus, ResultCallback2<ApiResponse2<ResponseData>> resultCallback2) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("removeActivity.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V",
                    new Object[]{this, mGroupId, mTopicId, followStatus, resultCallback2});
            return;
        }
        // Builds, for example, {id=t1, deleteInfo={"groupId":"g1"}} for mTopicId "t1" and mGroupId
        // "g1"; groupId travels inside the JSON string, not as its own key.
        HashMap<String, String> params = new HashMap<>();
        JSONObject deleteInfo = new JSONObject();
        params.put("id", mTopicId);
        deleteInfo.put("groupId", mGroupId);
        params.put("deleteInfo", deleteInfo.toJSONString());
        handleDelTopicActivity(params, resultCallback2);
    }

    @Override
    public void removeVote(String mGroupId, String mTopicId, HashMap<String, String> followStatus, ResultCallback2<ApiResponse2<ResponseData>> resultCallback2) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("removeVote.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V",
                    new Object[]{this, mGroupId, mTopicId, followStatus, resultCallback2});
            return;
        }
        // A flat map, for example {id=t1, groupId=g1}, sent to the vote-deletion API.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mTopicId);
        params.put("groupId", mGroupId);
        doRequest(VOTE_DEL_API, params, resultCallback2);
    }
    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first initialised, which is on the
     * first getSingleton call, and the JVM builds it exactly once.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;

        private static final ActivityService INSTANCE = new ActivityService();

        public static ActivityService getSingleton() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (ActivityService) change.ipc$dispatch("a.()Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/ActivityService;",
                        new Object[0]);
            }
            return INSTANCE;
        }
    }

    /**
     * Entry point used by ActivityPresenter.getActivityService; returns the holder's single
     * instance.
     */
    public static ActivityService getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ActivityService) change.ipc$dispatch("getInstance.()Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/ActivityService;",
                    new Object[0]);
        }
        return InstanceHolder.getSingleton();
    }

    /**
     * Topic-deletion requests go to TOPIC_DEL_API with the params map exactly as removeActivity
     * built it.
     */
    private void handleDelTopicActivity(HashMap params, ResultCallback2<ApiResponse2<ResponseData>> noScene) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("handleDelTopicActivity.(Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, params, noScene});
            return;
        }
        String apiName = TOPIC_DEL_API;
        doRequest(apiName, params, noScene);
    }

    /**
     * Matches no names and always throws InstantReloadException with the string, its hash and a
     * class path.
     */
    public static Object ipc$super(ActivityService service, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/topic/ui/topic/topicactivity/service/ActivityService"));
    }
}
