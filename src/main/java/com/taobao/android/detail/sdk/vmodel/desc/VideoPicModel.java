/*
 * Holds a picture URL, a jump URL, an item id, a video count and a video tag URL, each copied
 * directly from the card JSON.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class VideoPicModel extends BaseDesc {
    public String picUrl;
    public String jumpUrl;
    public String itemId;
    public String videoCount;
    public String videoTagUrl;

    public VideoPicModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject data) {
        picUrl = data.getString("picUrl");
        jumpUrl = data.getString("jumpUrl");
        itemId = data.getString("itemId");
        videoCount = data.getString("videoCount");
        videoTagUrl = data.getString("videoTagUrl");
    }

    @Override
    public boolean isInvalid() {
        // Never invalid, so the card is kept even when picUrl or every other field is null.
        return false;
    }

    @Override
    public int getViewModelType() {
        return 35007;
    }
}
