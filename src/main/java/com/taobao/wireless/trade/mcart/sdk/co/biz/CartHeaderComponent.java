package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * The cart's header row (shown on top of the list, with the empty cart's tip under it); the answer's parser makes none of these (no tag of its names them), so the list shows it only when one is handed in.
 */
public class CartHeaderComponent extends Component {

    public CartHeaderComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }
}
