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

    /** Whether the item is ticked for settlement, as its "checked" field says. */
    public boolean isChecked() {
        return fields.getBooleanValue("checked");
    }

    public void setChecked(boolean checked) {
        fields.put("checked", checked);
    }

    /** The cart entry's id, its "cartId" field. */
    public String getCartId() {
        return fields.getString("cartId");
    }

    /**
     * Whether the item can still be bought: the cart puts the items it can no longer sell in a
     * group whose component key names them "invalid".
     */
    public boolean isAvailable() {
        Component parent = getParent();
        String parentKey = parent != null ? parent.getComponentId() : null;
        return parentKey == null || !parentKey.contains("invalid");
    }

    /** The item's price, its "pay" object. */
    public PriceInfo getPriceInfo() {
        return new PriceInfo(fields.getJSONObject("pay"));
    }
}
