package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * A bundle of the cart: the node that holds a shop's (or a combination's) groups and their items, made from its "bundle" JSON.
 */
public class BundleComponent extends Component {

    public BundleComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }
}
