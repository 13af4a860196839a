/*
 * Holds the fields of a video card copied one-to-one from its JSON. Only thumbnails and title are
 * required; the other fields may stay null.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/**
 * 视频卡片
 */
public class VideoCardModel extends BaseDesc {

    public String thumbnails;
    public String title;

    public String author;
    public String authorAvatar;
    public String tagUrl;
    public String updateTime;
    public String likeCount;

    public VideoCardModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject data) {
        // fastjson's getString returns null for an absent key, so missing fields are left null
        // rather than failing parse.
        thumbnails = data.getString("thumbnails");
        title = data.getString("title");
        author = data.getString("author");
        authorAvatar = data.getString("authorAvatar");
        tagUrl = data.getString("tagUrl");
        updateTime = data.getString("updateTime");
        likeCount = data.getString("likeCount");
    }

    @Override
    public boolean isInvalid() {
        // An empty string counts the same as null here.
        return TextUtils.isEmpty(thumbnails) || TextUtils.isEmpty(title);
    }


    @Override
    public int getViewModelType() {
        return 35031;
    }
}
