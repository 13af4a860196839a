/*
 * Holds a title and a picture URL copied as strings from the JSON data, and missing keys leave
 * them null.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class TitlePicViewModel extends BaseDesc {

    public String picUrl;

    public String title;

    public TitlePicViewModel(ComponentModel item) {
        super(item);
    }

    @Override
    public void parse(JSONObject data) {
        this.title = data.getString("title");
        this.picUrl = data.getString("picUrl");
    }

    @Override
    public int getViewModelType() {
        return 35016;
    }

    @Override
    public boolean isInvalid() {
        // Never invalid, even when both title and picUrl are null.
        return false;
    }

}
