/*
 * Copies the coupon display strings straight from the fields, and parses the JSON string under
 * "getCouponApi" into a Unit. The Unit is left null when that string is empty or cannot be parsed.
 * The coupon is always reported valid, with a fixed view model type.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.detail.domain.base.Unit;

public class CouponDesc extends BaseDesc {

    // 单笔入口价格
    public String price;

    // 适用时间
    public String timePeriod;

    // 使用提示
    public String tips;

    // 标题
    public String title;

    public Unit coupon;

    public CouponDesc(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject fields) {
        this.price = fields.getString("price");
        this.timePeriod = fields.getString("timePeriod");
        this.tips = fields.getString("tips");
        this.title = fields.getString("title");

        String couponStr = fields.getString("getCouponApi");
        // A null or empty string skips parsing entirely.
        if(TextUtils.isEmpty(couponStr)){
            this.coupon = null;
        }else{
            try {
                this.coupon = JSONObject.parseObject(couponStr,Unit.class);
            }catch(Exception e){
                this.coupon = null;
            }
        }
    }

    @Override
    public boolean isInvalid() {
        return false;
    }

    @Override
    public int getViewModelType() {
        return 35008;
    }
}
