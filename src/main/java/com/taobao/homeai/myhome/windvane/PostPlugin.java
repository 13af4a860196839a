/*
 * Answers two web-page actions, matched case-insensitively. "queryAll" reads the publish tasks
 * from PublishTaskManager and returns each one whose content is a UgcPost as a JSON entry.
 * "delete" parses the id from params, hands it to PostDeleteBridge and answers the callback later
 * from that bridge's result, broadcasting ACTION_DELETE_MY_HOME_POST on success. Any other action
 * gets callback.error() and false.
 */
package com.taobao.homeai.myhome.windvane;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;
import android.taobao.windvane.jsbridge.o;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.post.PostDeleteBridge;
import com.taobao.android.cmykit.post.PostJsonConverter;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.AppContextProvider;

import java.util.List;

import app.core.PublishTaskManager;

public class PostPlugin extends c {


    public static final String ACTION_DELETE_MY_HOME_POST = "ihome.intent.action.delete_myhome_post";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if ("queryAll".equalsIgnoreCase(action)) {
            PublishTaskManager tm = PublishTaskManager.getInstance();
            List<PublishTask> tasks = tm.getTasks();
            o result = new o();
            result.a();
            JSONArray postArray = new JSONArray();
            // A null task list still yields a response with an empty posts array, and tasks whose
            // content is not a UgcPost are left out.
            if (tasks != null) {
                for (PublishTask t : tasks) {
                    if (t.getContent() instanceof UgcPost) {
                        UgcPost ugcPost = (UgcPost) t.getContent();
                        JSONObject postObj = new JSONObject();
                        postObj.put("localId", t.getTaskId());
                        // isUpdate is true only when the post already has a non-empty post id, so
                        // a null or empty id gives false.
                        postObj.put("isUpdate", !TextUtils.isEmpty(ugcPost.getPostId()));
                        postObj.put("status", 0);
                        postObj.put("postDetail", PostJsonConverter.buildPostJson(ugcPost));
                        postArray.add(postObj);
                    }
                }
            }
            result.a("posts", postArray);
            callback.success(result);
            return true;
        } else if ("delete".equalsIgnoreCase(action)) {
            try {
                // A null or malformed params string, or a missing "id", throws here and ends in
                // callback.error() with no message. For example, {"id":"42"} deletes a non-local
                // post with id 42 because isLocal defaults to false.
                org.json.JSONObject jsonObject = new org.json.JSONObject(params);
                boolean isLocal = jsonObject.optBoolean("isLocal", false);
                String id = jsonObject.getString("id");
                PostDeleteBridge.deletePost(isLocal, id, new PostDeleteBridge.PostDeleteCallback() {
                    @Override
                    public void onSuccess() {
                        Intent broadcastIntent = new Intent(ACTION_DELETE_MY_HOME_POST);
                        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(broadcastIntent);
                        callback.success();
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        // Only the error message is forwarded, and the code argument is not passed
                        // on.
                        callback.error(error);
                    }
                });
            } catch (Exception e) {
                callback.error();
            }
            // true is returned as soon as the delete request is handed off, before its outcome is
            // known.
            return true;
        }
        callback.error();
        return false;
    }
}
