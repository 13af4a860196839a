/*
 * Wraps one remote write API for managing a post. It is reached through a lazily created
 * singleton. doAction packs its arguments into a parameter map and hands the request to the base
 * class's doRequest. It turns a response whose data field does not read as true into an error for
 * the caller.
 */
package com.taobao.android.cmykit.view;

import com.taobao.android.community.core.BaseService;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.media.ResultCallback2;

public class FeedManagerService extends BaseService<ResponseData> {

    public static final String API_NAME = "mtop.taobao.aihome.group.postmanagement.write";

    /**
     * Internal class, lazy load
     */
    public static class InstanceHolder {
        /**
         * The holder class is not initialized until getInstance first touches it, so the instance
         * is created lazily and JVM class initialization makes that creation happen only once.
         */
        private final static FeedManagerService INSTANCE = new FeedManagerService();

        public static FeedManagerService getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Global point instance
     */
    public static FeedManagerService getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 操作数据请求
     *
     * @param type          分组id
     * @param articleId     被操作的articleId
     * @param operationCode 操作运营码
     * @param callback      回调函数
     */
    public void doAction(long type,long articleId, int operationCode, final ResultCallback2<ApiResponse2<ResponseData>> callback) {
        // The keys and the constant source value of 1 form the request body sent under API_NAME.
        HashMap map = new HashMap<>();
        map.put("groupId", type);
        map.put("articleId",articleId);
        map.put("operation",operationCode);
        map.put("source", 1);
        doRequest(API_NAME, map, new ResultCallback2<ApiResponse2<ResponseData>>() {
            @Override
            public void onSuccess(ApiResponse2<ResponseData> result) {
                // Boolean.parseBoolean gives true only for "true" in any case; optString returns
                // an empty string when the field is absent, so a missing or different value goes
                // to onError even though the request itself succeeded.
                JSONObject jsonObject = result.mtopResponse.getDataJsonObject();
                boolean data = Boolean.parseBoolean(jsonObject.optString("data"));
                if (data) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onError(ApiResponse2<ResponseData> errorResponse) {
                // Transport or server errors pass straight through unchanged.
                callback.onError(errorResponse);
            }
        });
    }
}
