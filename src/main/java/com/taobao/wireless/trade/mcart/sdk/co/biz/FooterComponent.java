package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * The cart's footer (totals and the submit bar), made from its "footer" component JSON.
 */
public class FooterComponent extends Component {

    public FooterComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }
}
