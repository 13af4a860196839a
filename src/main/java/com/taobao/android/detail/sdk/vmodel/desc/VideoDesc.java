/*
 * Reads a video's cover image, URL, id, title, subtitle and display size from a fastjson object.
 * isInvalid marks the entry unusable when the video URL is null or empty. It does the same when
 * AdapterRegistry.isEnabled() returns false, which invalidates every VideoDesc whatever its data.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.media.AdapterRegistry;

public class VideoDesc extends BaseDesc {
    /**
     * 视频封图
     */
    public String thumbnail;
    /**
     * 视频 url
     */
    public String videoUrl;
    /**
     * 视频 id
     */
    public String videoId;
    /**
     * 标题
     */
    public String title;
    /**
     * 副标题
     */
    public String subTitle;
    /**
     * 视频高
     */
    public float height;
    /**
     * 视频宽
     */
    public float width;

    public VideoDesc(ComponentModel model) {
        super(model);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        thumbnail = jsonObject.getString("thumbnail");
        videoUrl = jsonObject.getString("videoUrl");
        videoId = jsonObject.getString("videoId");
        title = jsonObject.getString("title");
        subTitle = jsonObject.getString("subTitle");
        JSONObject size = jsonObject.getJSONObject("size");
        if (size != null) {
            // A value that cannot be read as a float throws here. The exception is ignored, so any
            // dimension not yet assigned stays at 0.
            try {
                height = size.getFloatValue("height");
                width = size.getFloatValue("width");
            } catch (Exception ignore) {
            }
        }
        // Only an exact zero triggers the 16:9 fallback of width 16 and height 9; negative values
        // pass through unchanged.
        if (height == 0.0f || width == 0.0f) {
            height = 9.0f;
            width = 16.0f;
        }
    }

    @Override
    public boolean isInvalid() {
        return TextUtils.isEmpty(videoUrl) || !AdapterRegistry.isEnabled();
    }

    @Override
    public int getViewModelType() {
        return 35024;
    }
}
