package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * A shop header of the cart, made from its "shop" component JSON.
 */
public class ShopComponent extends Component {

    public ShopComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }

    /** The cart entry's id, its "cartId" field. */
    public String getCartId() {
        return fields.getString("cartId");
    }

    /** The shop's name, its "title" field. */
    public String getTitle() {
        return fields.getString("title");
    }

    /** Whether the shop's tick box can be used, its "enabled" field (true when unset). */
    public boolean isEnabled() {
        Boolean enabled = fields.getBoolean("enabled");
        return enabled == null || enabled;
    }

    /** The shop's info line, its "shopInfo" JSON. */
    public ShopInfo getShopInfo() {
        return new ShopInfo(fields.getJSONObject("shopInfo"));
    }

    /** The line under the shop's name, its "subTitle" field. */
    public String getSubTitle() {
        return fields.getString("subTitle");
    }
}
