/*
 * Holds the settings of a web view card: a url, a height and load mode, bizType, md5 and spm
 * strings, and item and seller ids from a nested data object. It is invalid only when the url is
 * empty.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/**
 * webview 组件
 */
public class WebComponentModel extends BaseDesc {
    public String url;
    public int height;
    public int loadMode;
    public String bizType;
    public String md5;
    public String spm;

    public String itemId;
    public String sellerId;

    public WebComponentModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject data) {
        bizType = data.getString("bizType");
        // getIntValue yields 0 for a missing key, and the checks below clamp negatives to 0, so
        // height and loadMode are never negative; for example -5 becomes 0.
        height = data.getIntValue("height");
        loadMode = data.getIntValue("loadMode");

        if (height < 0) {
            height = 0;
        }
        if (loadMode < 0) {
            loadMode = 0;
        }

        url = data.getString("url");
        md5 = data.getString("md5");
        spm = data.getString("spm");

        JSONObject param = data.getJSONObject("data");
        if (param != null) {
            itemId = param.getString("itemId");
            sellerId = param.getString("sellerId");
        }
    }

    @Override
    public boolean isInvalid() {
        return TextUtils.isEmpty(url);
    }

    @Override
    public int getViewModelType() {
        return 35035;
    }
}
