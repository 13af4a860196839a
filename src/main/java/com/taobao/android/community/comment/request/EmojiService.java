/*
 * Fetches recommended emoji for a content id through the inherited doRequest, keeps the list from
 * a response in the static recommendEmojiJson, and passes parsed JSON to a ResultCallback2.
 * getRecommendEmoji builds a single contentId param through genRequestParams, which also sends a
 * RequestSend tracking event. getRecommendJSONArray digs data.module.list out of a reply. The API
 * name and version are static and can be replaced for all callers through setRecommentEmojiApi.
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

public class EmojiService extends BaseService {

    private final static String TAG = "EmojiService";

    private static String API_GET_RECOMMEND_EMOJI = "mtop.taobao.sebp.social.meme.getRecommendMeme";
    private static String API_COMMENT_ADD_VERSION = "1.0";

    /**
     * Shared across all callers; null until a response reaches the handler that assigns it, then
     * replaced on each such response.
     */
    public static JSONArray recommendEmojiJson;


    public static EmojiService getInstance(){
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder{
        private final static EmojiService instance = new EmojiService();

        public static EmojiService getInstance(){
            return instance;
        }
    }

    /**
     * Both values must be non-empty; if either is null or empty, neither field changes.
     */
    public void setRecommentEmojiApi(String api, String version) {
        if (!TextUtils.isEmpty(api) && !TextUtils.isEmpty(version)) {
            API_GET_RECOMMEND_EMOJI = api;
            API_COMMENT_ADD_VERSION = version;
        }
    }
    public void getRecommendEmoji(String contentId, final ResultCallback2<JSONObject> callback){

        // Same crossed routing as CommentService: a generic onSuccess lands in the caller's
        // onSuccess and a generic onError in the caller's onError, and a body that fails to parse
        // is passed on as an empty JSONObject.
        InstanceHolder.getInstance().doRequest(API_GET_RECOMMEND_EMOJI, API_COMMENT_ADD_VERSION, genRequestParams(contentId), new ResultCallback2() {
            // the generic callbacks are routed to the crossed typed overloads
            @Override
            public void onSuccess(Object data) {

                onError((ApiResponse2) data);

            }

            @Override
            public void onError(Object data) {
                onSuccess((ApiResponse2) data);
            }

            // Reached from a generic onError; before handing the body to the caller's onError, it
            // stores the extracted list in recommendEmojiJson. If parsing throws, the cache keeps
            // its previous value.
            public void onSuccess(ApiResponse2 response) {
                try{
                    JSONObject jsonObject = JSON.parseObject(new String(response.mtopResponse.getBytedata()));
                    recommendEmojiJson = EmojiService.getRecommendJSONArray(jsonObject);
                    callback.onError(jsonObject);
                }catch (Exception e){
                    callback.onError(new JSONObject());
                }

            }

            public void onError(ApiResponse2 data) {
                try {
                    String requestData = new String(data.mtopResponse.getBytedata());
                    callback.onSuccess(JSON.parseObject(new String(data.mtopResponse.getBytedata())));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onSuccess(new JSONObject());
                }
            }
        });

    }

    /**
     * contentId is put in as given, null included, and is the only request parameter.
     */
    private static HashMap genRequestParams(String contentId){
        HashMap map = new HashMap();
        JSONObject trackMap = new JSONObject();

        map.put("contentId", contentId);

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

    /**
     * Walks data, then module, then list; if data or module is missing, the lookup on null throws
     * and is caught, giving an empty array. Example: {"data":{"module":{"list":[x]}}} returns [x],
     * while {"data":{}} returns [].
     */
    public static JSONArray getRecommendJSONArray(JSONObject jsonObject){
        if (jsonObject == null) return new JSONArray();
        try{
            return jsonObject.getJSONObject("data").getJSONObject("module").getJSONArray("list");
        }catch (Exception e){
            e.printStackTrace();
        }
        return new JSONArray();
    }

}
