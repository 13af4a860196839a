/*
 * Picture item that keeps an image URL and its pixel size parsed from JSON. When the static
 * $ipChange hook is set each method forwards to it. Otherwise parseJson fills the fields, isEmpty
 * depends on the URL, and getKey depends on whether children exist.
 */
package com.taobao.android.detail.core.model.viewmodel.desc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.core.DescViewModel;

public class PicItem extends DescViewModel {
    public static transient volatile IpChange $ipChange;

    public int width;
    public int height;
    public String picUrl;

    public PicItem(ComponentModel model) {
        super(model);
    }

    @Override
    public void parseJson(JSONObject jsonObj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObj});
            return;
        }
        picUrl = jsonObj.getString("picUrl");
        // The "size" object is optional; without it, width and height keep the values they already
        // had.
        JSONObject imgSize = jsonObj.getJSONObject("size");
        if (imgSize != null) {
            height = imgSize.getIntValue("height");
            width = imgSize.getIntValue("width");
        }
        // Any non-positive dimension, including a missing one that getIntValue reads as 0, resets
        // both to 1. For example, width 750 with height 0 becomes 1x1, so neither dimension is
        // left at zero or below.
        if (height <= 0 || width <= 0) {
            height = 1;
            width = 1;
        }
    }

    @Override
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        // The item is empty when picUrl is null or zero-length, as happens when the "picUrl" key
        // was absent.
        return TextUtils.isEmpty(picUrl);
    }

    @Override
    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("k_.()Ljava/lang/String;", new Object[]{this});
        }
        // With children, the key becomes the id as text; otherwise the inherited key is used.
        return children.size() > 0 ? "" + id : key;
    }
}
