/*
 * Sends an edited topic outcome, with its text and @-mentioned users, to a fixed remote API for a
 * numeric topic id. request builds the parameter map, serializing the outcome through
 * getAtRequestParam, and passes it to the inherited doRequest. It then relays success or error
 * unchanged to the caller's callback. One shared instance is reached through getInstance.
 */
package com.taobao.homeai.topic.ui.topic.edit;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.community.core.BaseService;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.List;

import app.media.ResultCallback2;
import app.media.Services2;

public class TopicResultService extends BaseService<ResponseData> {
    /**
     * 话题结果编辑接口
     */
    public final static String API_NAME = "mtop.taobao.aihome.topic.editOutCome";

    public static TopicResultService getInstance(){
        return InstanceHolder.get();
    }

    /**
     * Holder idiom: JVM class initialization creates INSTANCE once, when get() is first called,
     * not when TopicResultService itself loads.
     */
    public static class InstanceHolder {
        private final static TopicResultService INSTANCE = new TopicResultService();
        public static TopicResultService get(){
            return INSTANCE;
        }
    }


    public void request(final String id, AitData aitData, final ResultCallback2<ApiResponse2<ResponseData>> callback){
        final HashMap<String,String> params = new HashMap<>();
        // Parsing and reformatting rejects a non-numeric or null id with NumberFormatException
        // before any request is made, and normalizes the text, e.g. "007" is sent as "7".
        params.put("id",String.valueOf(Long.parseLong(id)));
        params.put("outCome",getAtRequestParam(aitData).toJSONString());
        // The wrapper forwards both outcomes as-is, so the caller must pass a non-null callback or
        // the forwarding call throws.
        doRequest(API_NAME, params, new ResultCallback2<ApiResponse2<ResponseData>>() {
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

    /**
     * 上传at 好友后台格式
     * @param aitData 好友
     * @return at 需要的对象
     */
    private JSONObject getAtRequestParam(AitData aitData) {
        JSONObject resultJSON = new JSONObject();
        // aitData and its aitItemList must be non-null; an empty list yields "atUsers": [].
        resultJSON.put("content", aitData.content);

        JSONArray jsonArray = new JSONArray();
        List<AitData.AitItem> aitItems = aitData.aitItemList;
        for (AitData.AitItem ait : aitItems) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("displayName", ait.userName);
            jsonObject.put("userId", ait.userId);
            // The string resource is formatted with userId as its argument, so each mentioned user
            // gets its own profile link.
            jsonObject.put("clickUrl", Services2.getAppEnv().getApplication().getResources().getString(R.string.url_myhome, ait.userId));
            jsonArray.add(jsonObject);
        }
        resultJSON.put("atUsers", jsonArray);

        return resultJSON;
    }
}
