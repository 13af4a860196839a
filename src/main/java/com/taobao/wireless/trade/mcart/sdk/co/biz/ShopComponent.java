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

    /** The shop's id, its "shopId" field. */
    public String getShopId() {
        return fields.getString("shopId");
    }

    /** The seller's id, its "sellerId" field (0 when unset). */
    public long getSellerId() {
        return fields.getLongValue("sellerId");
    }

    /** The shop's page, its "url" field. */
    public String getShopUrl() {
        return fields.getString("url");
    }

    /** The shop's name (its title). */
    public String getName() {
        return getTitle();
    }

    /** The shop's logo, its "pic" field. */
    public String getIconUrl() {
        return fields.getString("pic");
    }

    /** The shop's kind ("tmall", "hk"...), its "shopType" field. */
    public String getShopType() {
        return fields.getString("shopType");
    }

    /** How many of the shop's items the cart holds, its "itemCount" field. */
    public int getItemCount() {
        return fields.getIntValue("itemCount");
    }

    /** Whether the shop has a promotion to show, its "hasPromotion" field. */
    public boolean hasPromotion() {
        return fields.getBooleanValue("hasPromotion");
    }

    /** Whether the shop's tick box is ticked, its "checked" field. */
    public boolean isChecked() {
        return fields.getBooleanValue("checked");
    }

    public void setChecked(boolean checked) {
        fields.put("checked", checked);
    }

    /** The line under the shop's name, its "subTitle" field. */
    public String getSubTitle() {
        return fields.getString("subTitle");
    }
}
