package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * An extra row shown over the cart's items (collected by the list's arranger); the answer's parser makes none of these.
 */
public class ExtraComponent extends Component {

    public ExtraComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }
}
