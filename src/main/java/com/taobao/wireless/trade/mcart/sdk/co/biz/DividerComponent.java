package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * The divider before the cart's invalid items (written from the kit's list builder, which puts the
 * invalid items' header there unless it is the last one, its "isLast" field).
 */
public class DividerComponent extends Component {

    public DividerComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }

    public boolean isLast() {
        return fields.getBooleanValue("isLast");
    }
}
