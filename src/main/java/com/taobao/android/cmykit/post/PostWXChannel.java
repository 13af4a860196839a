/*
 * Sends post status events over the channel module "homeai.post" through the EventSubscriber2 base
 * class. One instance is created lazily with double-checked locking, bound to the application from
 * AppContextProvider and a null callback. reportPostStatus wraps the status code, local id, an
 * update flag and any error around the post JSON from PostJsonConverter, then hands the whole
 * object to the base class's post.
 */
package com.taobao.android.cmykit.post;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.homeai.AppContextProvider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.media.Callback6;
import app.media.EventSubscriber2;

public class PostWXChannel extends EventSubscriber2{
    /**
     * volatile is what makes the double-checked locking in getInstance work: once another thread
     * sees sInstance non-null, it also sees a fully constructed object.
     */
    private static volatile PostWXChannel sInstance;

    public static final int EVENT_POST_START = 0;   // 开始发布事件
    public static final int EVENT_POST_SUCCESS = 1; // 发布成功事件
    public static final int EVENT_POST_FAIL = -1;   // 发布失败事件
    public static final int EVENT_POST_DELETE = 2;  // 删除事件

    /**
     * With source retention this annotation only lets tools check int arguments against the four
     * event values; nothing of it exists at runtime.
     */
    @IntDef({EVENT_POST_START,EVENT_POST_SUCCESS,EVENT_POST_FAIL,EVENT_POST_DELETE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {}

    private PostWXChannel(Context context, String channelModule, Callback6 callback6) {
        super(context, channelModule, callback6);
    }

    public static PostWXChannel getInstance() {
        if (sInstance == null) {
            synchronized (PostWXChannel.class) {
                if (sInstance == null) {
                    sInstance = new PostWXChannel(AppContextProvider.getApplication(), "homeai.post", null);
                }
            }
        }
        return sInstance;
    }

    /**
     * 发送发布状态给WX
     * @param status 发布状态
     * @param isCache 写入isUpdate字段的值
     * @param localId 本地id
     * @param ugcPost 发布的Post数据
     * @param error 如果失败，失败原因
     */
    public void reportPostStatus(int status, boolean isCache, String localId, @NonNull UgcPost ugcPost, @Nullable PublishError error){
        JSONObject jsonPost = new JSONObject();
        jsonPost.put("status", status);
        jsonPost.put("localId",localId);
        // isUpdate is sent as the string "true" or "false", not as a JSON boolean.
        jsonPost.put("isUpdate",String.valueOf(isCache));
        // The error object is present only for a non-null error, carrying its code and message.
        if (error != null) {
            JSONObject errorJson = new JSONObject();
            errorJson.put("code",error.errorCode);
            errorJson.put("message",error.errorMsg);
            jsonPost.put("error",errorJson);
        }
        // postDetail is rebuilt on each report, so its postTime is the time of this report.
        jsonPost.put("postDetail", PostJsonConverter.buildPostJson(ugcPost));
        jsonPost.toString();
        super.post(jsonPost);
    }

}
