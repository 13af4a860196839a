/*
 * Holds a single desc picture. parse reads picUrl and the size object, then forces a usable size,
 * and isInvalid rejects the model only when the URL is empty.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class PicViewModel extends BaseDesc {

    public int height; // = data.size.height
    public String picUrl;
    public int width; // = data.size.width

    public PicViewModel(ComponentModel item) {
        super(item);
    }

    @Override
    public void parse(JSONObject data) {
        this.picUrl = data.getString("picUrl");
        JSONObject size = data.getJSONObject("size");
        if (size != null) {
            this.height = size.getIntValue("height");
            this.width = size.getIntValue("width");
        }
        // One bad side resets both, so size {width: 750, height: 0} ends as 1 by 1, and a missing
        // size ends the same way.
        if (this.height <= 0 || this.width <= 0) {
            // fall back to 1x1 when the size is missing or invalid
            this.height = 1;
            this.width = 1;
        }
    }

    @Override
    public int getViewModelType() {
        return 35017;
    }

    @Override
    public boolean isInvalid() {
        return TextUtils.isEmpty(this.picUrl);
    }
}
