/*
 * Holds an action picture for the desc area. parse copies the picture URL, jump URL and the two
 * ratio values straight from the JSON data as strings, with no checks, and a missing key leaves
 * its field null.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class ActionPicViewModel extends BaseDesc {
    public String actPicUrl;

    public String jumpUrl;
    public String widthRatio;
    public String heightRatio;

    public ActionPicViewModel(ComponentModel item) {
        super(item);
    }

    @Override
    public void parse(JSONObject data) {
        this.actPicUrl = data.getString("actPicUrl");
        this.jumpUrl = data.getString("jumpUrl");
        this.widthRatio = data.getString("widthRatio");
        this.heightRatio = data.getString("heightRatio");
    }

    @Override
    public int getViewModelType() {
        return 35011;
    }

    @Override
    public boolean isInvalid() {
        // Never invalid, even when every field is null.
        return false;
    }
}
