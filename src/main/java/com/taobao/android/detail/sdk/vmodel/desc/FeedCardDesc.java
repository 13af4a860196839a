/*
 * Holds a feed card's display fields read from JSON. parse copies seven string values into public
 * fields, and isInvalid then judges the card by two of them, thumbnails and title.
 * getViewModelType returns a fixed code. Each method first checks the static $ipChange hook; when
 * it is set, the method hands the call to the hook and does not run its own body.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class FeedCardDesc extends BaseDesc {
    public static transient volatile IpChange $ipChange;
    public String thumbnails;
    public String title;
    public String author;
    public String authorAvatar;
    public String tagUrl;
    public String updateTime;
    public String likeCount;

    public FeedCardDesc(ComponentModel model) {
        super(model);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        // fastjson's getString yields null for a missing key, so an absent entry leaves its field
        // null rather than failing.
        thumbnails = jsonObject.getString("thumbnails");
        title = jsonObject.getString("title");
        author = jsonObject.getString("author");
        authorAvatar = jsonObject.getString("authorAvatar");
        tagUrl = jsonObject.getString("tagUrl");
        updateTime = jsonObject.getString("updateTime");
        likeCount = jsonObject.getString("likeCount");
    }



    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();

        }
        return 35031;
    }


    @Override
    public boolean isInvalid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        // A card needs both a thumbnail and a title; missing author, time or count values do not
        // make it invalid.
        return TextUtils.isEmpty(thumbnails) || TextUtils.isEmpty(title);
    }
}
