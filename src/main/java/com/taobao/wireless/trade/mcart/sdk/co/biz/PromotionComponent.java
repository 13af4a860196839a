package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * A shop promotion line of the cart, made from its "promotion" component JSON.
 */
public class PromotionComponent extends Component {

    public PromotionComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }
}
