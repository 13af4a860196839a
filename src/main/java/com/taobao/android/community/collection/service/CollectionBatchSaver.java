/*
 * Applies a batch of collect and uncollect requests. Each JSONObject task is parsed into a
 * RequestParam and skipped unless it has a post id or extras. Otherwise it goes to the shared
 * CollectionService as an add when "postSelected" is true, or as a remove when it is false. The
 * requests carry no per-item callback, and the batch callback gets null once the loop ends, so it
 * signals only that dispatch finished, not that any request succeeded.
 */
package com.taobao.android.community.collection.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.collection.component.state.RequestState.RequestParam;

import java.util.ArrayList;
import java.util.HashMap;

import app.media.JsonRequestHandler;

/**
 * 收藏操作批处理类
 */
public class CollectionBatchSaver implements JsonRequestHandler {
    @Override
    public void handleRequest(ArrayList<Object> tasks, JsonResultCallback callback) {
        for (Object task : tasks) {
            // An exception on one task is printed and the loop moves on, so one bad item does not
            // stop the rest of the batch.
            try {
                // Tasks that are not JSONObject instances are passed over without any output.
                if (task instanceof JSONObject) {
                    JSONObject item = (JSONObject) task;
                    RequestParam requestParam = parseCollectionItem(item);
                    if (!isValidItem(requestParam)) {
                        continue;
                    }
                    // If "postSelected" is missing, fastjson returns a null Boolean and unboxing
                    // it throws, so the catch below skips the item.
                    boolean postSelected = item.getBoolean("postSelected");
                    if (postSelected) {
                        CollectionService.getInstance().addCollection(requestParam.collectType, requestParam.postId, requestParam.extras,null);
                    } else {
                        CollectionService.getInstance().removeCollection(requestParam.collectType, requestParam.postId, requestParam.extras,null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.onResult(null);
    }

    /**
     * A missing "postId" leaves the id null, "collectType" defaults to "content", and "ext" is
     * read as a JSON string and parsed into a HashMap.
     */
    private RequestParam parseCollectionItem(JSONObject item){
        RequestParam requestParam = new RequestParam();
        if (item.containsKey("postId")) {
            requestParam.postId = item.getString("postId");
        }
        if (item.containsKey("collectType")) {
            requestParam.collectType = item.getString("collectType");
        } else {
            requestParam.collectType = "content";
        }
        if (item.containsKey("ext")) {
            requestParam.extras = JSON.parseObject(item.getString("ext"), HashMap.class);
        }
        return requestParam;
    }

    /**
     * Either part is enough: an item with an empty postId but an "ext" of "{}" still passes.
     */
    private boolean isValidItem(RequestParam param){
        return !TextUtils.isEmpty(param.postId) || param.extras != null;
    }
}
