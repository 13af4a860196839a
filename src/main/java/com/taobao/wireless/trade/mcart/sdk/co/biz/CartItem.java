package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * A goods entry of the cart, made from its "item" component JSON.
 */
public class CartItem extends Component {

    public CartItem(JSONObject data, CartFrom from) {
        super(data, from);
    }
}
