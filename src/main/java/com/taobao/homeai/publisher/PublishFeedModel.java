/*
 * Wraps a FeedModel for outside callers, exposing its ids, progress percent and component name,
 * and serving feed JSON from an optional extra object ahead of the model's own.
 */
package com.taobao.homeai.publisher;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.publisher.entity.FeedModel;

/**
 * 封装feedModel 提供外界调用
 */
@Keep
public class PublishFeedModel {

    private FeedModel feedModel;

    private JSONObject mExtraDataJson;

    public PublishFeedModel(FeedModel model){
        feedModel = model;
    }
    public void setExtraJson(JSONObject extra){
        mExtraDataJson = extra;
    }
    /**
     * Falls back to the local id while the post id is null or empty.
     */
    public String getId(){
        if(TextUtils.isEmpty(feedModel.postId)){
            return feedModel.localId;
        }
        return feedModel.postId;
    }
    public String getPostId(){
        return feedModel.postId;
    }
    public String getLocalId(){
        return feedModel.localId;
    }
    /**
     * Truncated percent as text: a process of 0.456 gives "45".
     */
    public String getIHomeProcess(){
        return ""+(int)(feedModel.process*100);
    }

    public String getComponentName(){
        return feedModel.componentName;
    }

    public JSONObject toFeedJSON(){
        // Once setExtraJson receives a non-null object, that object is returned instead of the
        // model's JSON.
        if(mExtraDataJson!=null){
            return mExtraDataJson;
        }
        return feedModel.toFeedJSON();
    }
}
