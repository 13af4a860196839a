/*
 * Reads a picture URL and its nominal pixel size from a fastjson object. isInvalid reports the
 * entry unusable when the URL is null or empty.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class PicDesc extends BaseDesc {
    /**图片理论高度**/
    public int height;
    /**图片理论宽度**/
    public int width;
    /**图片地址***/
    public String picUrl;

    public PicDesc(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        picUrl = jsonObject.getString("picUrl");
        JSONObject jsonObject1 = jsonObject.getJSONObject("size");
        if (jsonObject1 != null) {
            height = jsonObject1.getIntValue("height");
            width = jsonObject1.getIntValue("width");
        }
        // A missing "size" or any non-positive dimension resets both values to 1. For example,
        // width 750 with height 0 becomes 1x1, so width and height always end up positive with a
        // square ratio.
        if (height <= 0 || width <= 0) {
            height = 1;
            width = 1;
        }
    }

    @Override
    public boolean isInvalid() {
        return TextUtils.isEmpty(picUrl);
    }

    @Override
    public int getViewModelType() {
        return 35017;
    }
}
