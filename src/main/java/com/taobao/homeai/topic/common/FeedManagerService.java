/*
 * Sends post-management write requests for a group to the mtop API through one shared instance.
 * doAction puts the group id, article id, operation code and a fixed source of 1 into a map, then
 * passes it to BaseService.doRequest together with an adapter callback. The adapter passes
 * transport errors on unchanged. It turns a transport success into the caller's onSuccess only
 * when the response's "data" value parses as true; otherwise the caller's onError receives the
 * response.
 */
package com.taobao.homeai.topic.common;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.BaseService;
import com.taobao.android.community.core.network.NetworkResponse2;
import com.taobao.android.community.core.network.ResponseData;

import org.json.JSONObject;

import java.util.HashMap;

import app.media.ResultCallback2;

public class FeedManagerService extends BaseService<ResponseData> {
    public static final String API_NAME = "mtop.taobao.aihome.group.postmanagement.write";

    public static transient volatile IpChange $ipChange;

    /**
     * Returns the instance held by FeedManagerServiceHolder, which is created when that holder
     * class is first initialized, so every caller shares one object.
     */
    public static FeedManagerService getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FeedManagerService) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/homeai/topic/common/FeedManagerService;", new Object[0]);
        } else {
            return FeedManagerServiceHolder.getInstance();
        }
    }

    public void doAction(long groupId, long articleId, int operation, final ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doAction.(JJILcom/taobao/android/community/common/a;)V", new Object[]{this, new Long(groupId), new Long(articleId), new Integer(operation), callback});
        } else {
            // The ids and codes go in as boxed Long and Integer values, not strings, which the raw
            // HashMap allows.
            HashMap params = new HashMap<>();
            params.put("groupId", groupId);
            params.put("articleId", articleId);
            params.put("operation", operation);
            params.put("source", 1);

            // A transport-level success can still reach callback.onError if the body check below
            // fails.
            doRequest(API_NAME, params, new ResultCallback2() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onError(Object data) {
                    handleFailure((NetworkResponse2<ResponseData>) data);
                }

                @Override
                public void onSuccess(Object data) {
                    handleSuccess((NetworkResponse2<ResponseData>) data);
                }

                public void handleSuccess(NetworkResponse2<ResponseData> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, data});
                        return;
                    }

                    // the response only counts as success when its "data" value is true
                    JSONObject jsonData = data.mtopResponse.getDataJsonObject();
                    // optString yields an empty value for a missing key, and parseBoolean accepts
                    // only "true" ignoring case. A missing key, "false" or any other text
                    // therefore goes to onError.
                    if (Boolean.parseBoolean(jsonData.optString("data"))) {
                        callback.onSuccess(data);
                    } else {
                        callback.onError(data);
                    }

                }

                public void handleFailure(NetworkResponse2<ResponseData> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, data});
                        return;
                    }
                    callback.onError(data);

                }
            });
        }
    }

    public static class FeedManagerServiceHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Built once, when the holder class is initialized on the first getInstance call.
         */
        private static final FeedManagerService instance = new FeedManagerService();

        public static FeedManagerService getInstance() {
            return instance;
        }
    }
}
