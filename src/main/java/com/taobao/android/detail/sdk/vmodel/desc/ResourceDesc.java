/*
 * Reads a resource description from JSON: a business type, url, md5 and spm, a height and load
 * mode clamped to be non-negative, and optional item and seller ids from a nested data object.
 * isInvalid checks only the url, and getViewModelType returns a fixed code. A set $ipChange hook
 * replaces the body of each method.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class ResourceDesc extends BaseDesc {
    public static transient volatile IpChange $ipChange;
    public int height;
    public int loadMode;
    public String bizType;
    public String url;
    public String md5;
    public String spm;
    public String itemId;
    public String sellerId;

    public ResourceDesc(ComponentModel model) {
        super(model);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        bizType = jsonObject.getString("bizType");
        // getIntValue returns 0 for a missing key, so both ints default to 0. The checks below
        // then raise negatives to 0, so a height of -20 becomes 0.
        height = jsonObject.getIntValue("height");
        loadMode = jsonObject.getIntValue("loadMode");
        if (height < 0) {
            height = 0;
        }
        if (loadMode < 0) {
            loadMode = 0;
        }
        url = jsonObject.getString("url");
        md5 = jsonObject.getString("md5");
        spm = jsonObject.getString("spm");
        JSONObject data = jsonObject.getJSONObject("data");
        // The nested data object is optional; when it is absent, itemId and sellerId keep their
        // current values.
        if (data != null) {
            itemId = data.getString("itemId");
            sellerId = data.getString("sellerId");
        }
    }

    @Override
    public boolean isInvalid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }

        return TextUtils.isEmpty(url);
    }


    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();

        }
        return 35035;
    }
}
