/*
 * Holds an activity picture's URL, jump URL and width and height ratios, which parse reads as
 * strings from a fastjson object. isInvalid always returns false, and getViewModelType returns a
 * fixed type code.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class ActPicDesc extends BaseDesc {
    /**活动图片地址**/
    public String actPicUrl;
    /**跳转地址**/
    public String jumpUrl;
    /**图片宽度比例**/
    public String widthRatio;
    /**图片高度比例**/
    public String heightRatio;

    public ActPicDesc(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // A missing key leaves its field null, and the ratios stay unparsed strings, so any
        // consumer must convert them to numbers itself.
        actPicUrl = jsonObject.getString("actPicUrl");
        jumpUrl = jsonObject.getString("jumpUrl");
        widthRatio = jsonObject.getString("widthRatio");
        heightRatio = jsonObject.getString("heightRatio");
    }

    @Override
    public boolean isInvalid() {
        return false;
    }

    @Override
    public int getViewModelType() {
        return 35011;
    }
}
