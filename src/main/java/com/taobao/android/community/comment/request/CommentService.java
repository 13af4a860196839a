/*
 * Sends a comment-publish request through the inherited doRequest and passes the parsed JSON reply
 * to a ResultCallback2. Callers can use the deprecated static sendComment with a parameter map and
 * a callback. Or they can fill a CommentService through Builder and call the instance sendComment,
 * which issues the request through the shared InstanceHolder instance but uses the built object's
 * params and callback. Both paths reshape the caller's map with genRequestParams, which also emits
 * a RequestSend tracking event. The API name and version come from static fields that
 * setCommentApi replaces for every caller.
 */
package com.taobao.android.community.comment.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.core.BaseService;
import com.taobao.android.community.core.network.ApiResponse2;

import java.util.HashMap;

import app.media.ResultCallback2;
import app.media.Services2;

public class CommentService extends BaseService {

    private final static String TAG = "CommentService";

    private String api;
    /**
     * API name and version used by both sendComment paths; they are static, so a change made
     * through setCommentApi on any instance applies process-wide.
     */
    private static String API_COMMENT_ADD = "mtop.taobao.sebp.social.comment.publishComment";
    private static String API_COMMENT_ADD_VERSION = "1.0";
    /**
     * Filled by Builder.build and read by the instance sendComment; genRequestParams removes the
     * keys it consumes from this map.
     */
    private HashMap requestParamMap = new HashMap();
    public ResultCallback2<JSONObject> callback;

    public static CommentService getInstance(){
        return InstanceHolder.getInstance();
    }

    /**
     * Both values must be non-empty; if either is null or empty, neither field changes.
     */
    public void setCommentApi(String api, String version) {
        if (!TextUtils.isEmpty(api) && !TextUtils.isEmpty(version)) {
            API_COMMENT_ADD = api;
            API_COMMENT_ADD_VERSION = version;
        }
    }

    /**
     * @deprecated use {@link Builder} together with {@link #sendComment()} instead.
     */
    @Deprecated
    public static void sendComment(HashMap paramsMap, final ResultCallback2<JSONObject> callback) {
        // Net routing of this anonymous callback: a generic onSuccess from doRequest reaches the
        // caller's onSuccess, and a generic onError reaches the caller's onError, each with the
        // response body parsed as JSON. Nothing here catches a parse failure, so it propagates out
        // of the callback.
        InstanceHolder.getInstance().doRequest(API_COMMENT_ADD, API_COMMENT_ADD_VERSION, genRequestParams(paramsMap), new ResultCallback2() {
            // the generic callbacks are routed to the crossed typed overloads
            @Override
            public void onSuccess(Object data) {
                // The cast to ApiResponse2 makes Java pick the typed overload below instead of
                // calling this method again.
                onError((ApiResponse2) data);
            }

            @Override
            public void onError(Object data) {
                onSuccess((ApiResponse2) data);
            }

            public void onSuccess(ApiResponse2 response) {
                callback.onError(
                        JSON.parseObject(new String(response.mtopResponse.getBytedata())));
            }

            public void onError(ApiResponse2 data) {
                callback.onSuccess(
                        JSON.parseObject(new String(data.mtopResponse.getBytedata())));
            }
        });
    }

    /**
     * Collects request params and a callback for a new CommentService, returning itself from each
     * setter so calls can be chained.
     */
    public static class Builder {

        private String api;
        private HashMap requestParams = new HashMap();
        private ResultCallback2<JSONObject> callback;

        public Builder setCallback(ResultCallback2<JSONObject> callback) {
            this.callback = callback;
            return this;
        }

        public Builder setRequestParams(HashMap requestParams) {
            this.requestParams = requestParams;
            return this;
        }

        public CommentService build() {

            CommentService commentService = new CommentService();
            commentService.api = this.api;
            // putAll copies the entries, so the map handed to setRequestParams is not the one
            // genRequestParams later strips.
            commentService.requestParamMap.putAll(this.requestParams);
            commentService.callback = this.callback;

            return commentService;
        }
    }

    /**
     * The instance is created when this holder class is initialized, which the JVM does once, on
     * first use of getInstance.
     */
    public static class InstanceHolder {
        private final static CommentService instance = new CommentService();

        public static CommentService getInstance(){
            return instance;
        }
    }

    public void sendComment() {

        // The request goes through the shared singleton, but requestParamMap and callback are read
        // from this object, so callback must be set before calling.
        InstanceHolder.getInstance().doRequest(API_COMMENT_ADD, API_COMMENT_ADD_VERSION, genRequestParams(requestParamMap), new ResultCallback2() {
            // the generic callbacks are routed to the crossed typed overloads
            @Override
            public void onSuccess(Object data) {
                onError((ApiResponse2) data);
            }

            @Override
            public void onError(Object data) {
                onSuccess((ApiResponse2) data);
            }

            public void onSuccess(ApiResponse2 response) {

                // A body that fails to parse is reported to onError as an empty JSONObject instead
                // of being dropped.
                try {
                    callback.onError(
                            JSON.parseObject(new String(response.mtopResponse.getBytedata())));
                }catch (Exception e){
                    callback.onError(new JSONObject());
                }

                // Tracking the raw body as RequestReceived runs in its own try, so a tracking
                // failure only prints a stack trace and does not affect the callback already
                // delivered.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("body", new String(response.mtopResponse.getBytedata()));
                    Services2.getTracker().trackEvent("Page_PublishComment", "RequestReceived", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Reached from a generic onSuccess; a body that fails to parse is passed to the
            // caller's onSuccess as an empty JSONObject.
            public void onError(ApiResponse2 data) {
                try {
                    String requestData = new String(data.mtopResponse.getBytedata());
                    callback.onSuccess(
                            JSON.parseObject(new String(data.mtopResponse.getBytedata())));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onSuccess(
                            new JSONObject());
                }

                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("body", new String(data.mtopResponse.getBytedata()));
                    Services2.getTracker().trackEvent("Page_PublishComment", "RequestReceived", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Builds the request map from the caller's params and removes the consumed keys from that map,
     * so params must be non-null and mutable. targetId, userId and parentId are copied, and text
     * is sent as content, with missing keys giving null values. Arrays under at, image and emoji
     * are concatenated in that order into elementListJsonString. Example: at=[a], image=[i1,i2]
     * and no emoji give a three-element array a, i1, i2.
     */
    private static HashMap genRequestParams(HashMap params) {
        HashMap map = new HashMap();
        JSONObject trackMap = new JSONObject();
        map.put("targetId", params.get("targetId"));
        params.remove("targetId");
        map.put("userId", params.get("userId"));
        params.remove("userId");
        map.put("parentId", params.get("parentId"));
        params.remove("parentId");
        map.put("content", params.get("text"));
        params.remove("text");
        JSONArray array = new JSONArray();
        // at and emoji must be JSONArray when present, or the cast throws; image is used only if
        // it is a JSONArray and stays in params.
        if (params.get("at") != null) {
            array.addAll((JSONArray) params.get("at"));
            params.remove("at");
        }
        Object object = params.get("image");
        if (object instanceof JSONArray) {
            array.addAll((JSONArray) object);
        }

        if (params.get("emoji") != null) {
            array.addAll((JSONArray) params.get("emoji"));
            params.remove("emoji");
        }
        // With none of the three keys present, this is the empty array "[]".
        map.put("elementListJsonString", array.toString());

        // Tracking is best-effort: any exception is printed and the map is still returned.
        try {
            Services2.getLogger();
            String logMessage = "param2:" + map.toString();

            HashMap<String, String> map1 = new HashMap<>();
            trackMap.putAll(map);
            map1.put("params", trackMap.toJSONString());
            Services2.getTracker().trackEvent("Page_PublishComment", "RequestSend", map1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
