package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * The cart's "allItem" component: the header row over the whole cart's items (its check-all state and counts are in its fields).
 */
public class AllItemComponent extends Component {

    public AllItemComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }

    /** The count of items in the cart, its "value" field. */
    public int getCount() {
        return fields.getIntValue("value");
    }

    /** The header's title, its "title" field. */
    public String getTitle() {
        return fields.getString("title");
    }
}
