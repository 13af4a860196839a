package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * The cart's promotion bar, made from its "promotionBar" JSON.
 */
public class PromotionBarComponent extends Component {

    public PromotionBarComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }
}
