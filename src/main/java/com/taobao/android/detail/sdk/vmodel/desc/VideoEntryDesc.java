/*
 * Holds the fields of a video entry. parse copies five string values from JSON into public fields,
 * getViewModelType returns a fixed code, and isInvalid reports the entry as valid regardless of
 * its content. Each method defers to the static $ipChange hook when it is set.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class VideoEntryDesc extends BaseDesc {
    public static transient volatile IpChange $ipChange;
    public String picUrl;
    public String jumpUrl;
    public String itemId;
    public String videoCount;
    public String videoTagUrl;

    public VideoEntryDesc(ComponentModel model) {
        super(model);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        // Missing keys yield null from getString, so any of these fields may be null after
        // parsing.
        picUrl = jsonObject.getString("picUrl");
        jumpUrl = jsonObject.getString("jumpUrl");
        itemId = jsonObject.getString("itemId");
        videoCount = jsonObject.getString("videoCount");
        videoTagUrl = jsonObject.getString("videoTagUrl");
    }

    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();

        }
        return 35007;
    }

    @Override
    public boolean isInvalid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        // No field is checked, so even an entry parsed from an empty object counts as valid.
        return false;
    }
}
