/*
 * Reads a title and a picture URL as strings from a fastjson object for a title-plus-picture
 * component. isInvalid always returns false, so an entry with both values missing still counts as
 * valid.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

//标题+图片类型的组件数据
public class TitlePicDesc extends BaseDesc {
    /**标题*/
    public String title;
    /**图片地址*/
    public String picUrl;

    public TitlePicDesc(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        title = jsonObject.getString("title");
        picUrl = jsonObject.getString("picUrl");
    }

    @Override
    public boolean isInvalid() {
        return false;
    }

    @Override
    public int getViewModelType() {
        return 35016;
    }
}
