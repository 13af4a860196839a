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

    /** Whether the group's items are folded into it (its "folded" field): the group stands for them. */
    public boolean isFolded() {
        return fields.getBooleanValue("folded");
    }

    /** The group's extra line, its "extra" JSON. */
    public JSONObject getExtra() {
        return fields.getJSONObject("extra");
    }

    /** The group's title, its "text" field. */
    public String getText() {
        return fields.getString("text");
    }
}
