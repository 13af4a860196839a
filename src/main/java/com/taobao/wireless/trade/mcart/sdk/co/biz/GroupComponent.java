package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * A group of cart items inside a bundle, made from its "group" JSON.
 */
public class GroupComponent extends Component {

    public GroupComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }
}
