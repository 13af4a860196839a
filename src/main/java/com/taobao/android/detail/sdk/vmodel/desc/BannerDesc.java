/*
 * Reads a banner's background URL, click target and image size from the component JSON's nested
 * "data" object, and reports a fixed view model type that is never invalid.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class BannerDesc extends BaseDesc {

    // 背景 url
    public String bgUrl;

    // 点击跳转地址
    public String jumpUrl;

    // 图片宽度
    public int width;

    // 图片高度
    public int height;

    public BannerDesc(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject filedJson) {
        JSONObject data = filedJson.getJSONObject("data");
        // Without a data object, every field keeps its default: null URLs and zero width and
        // height.
        if (data == null) {
            return;
        }

        bgUrl = data.getString("bgUrl");
        jumpUrl = data.getString("jumpUrl");
        width = data.getIntValue("width");
        height = data.getIntValue("height");
    }

    @Override
    public boolean isInvalid() {
        return false;
    }

    @Override
    public int getViewModelType() {
        return 35022;
    }
}
