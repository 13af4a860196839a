/*
 * Builds a cart component from a JSON object by reading its "tag" string, resolving it to a
 * ComponentTag, and constructing the class for that tag with the JSON and the cart source. It
 * returns null when data is null, the tag is absent, the lookup yields no tag, or the tag has no
 * case here.
 */
package com.taobao.wireless.trade.mcart.sdk.co;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.biz.AllItemComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BundleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FoldableComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionBarComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import app.media.LabelComponent;

/**
 * 生成组件的工厂.
 *
 */
public class ComponentFactory2 {

    /**
     * Every constructor receives the same JSON object and cartFrom unchanged, so callers must be
     * ready for a null result instead of an exception.
     */
    public static Component create(JSONObject data, CartFrom cartFrom) {

        Component component = null;

        if (data == null) {

            return null;
        }

        String tag = data.getString("tag");

        if (tag == null) {

            return null;
        }

        // A tag string the lookup cannot resolve comes back as null and stops here, before the
        // switch, which cannot take a null enum.
        ComponentTag rtag = ComponentTag.getComponentTagByDesc(tag);

        if (rtag == null) {

            return null;
        }

        // Eleven tags map to component classes; any other resolved tag falls to the default
        // branch.
        switch (rtag) {

            case BANNER:
                component = new BannerComponent(data, cartFrom);
                break;
            case ALL_ITEM:
                component = new AllItemComponent(data, cartFrom);
                break;
            case BUNDLE:
                component = new BundleComponent(data, cartFrom);
                break;
            case PROMOTION:
                component = new PromotionComponent(data, cartFrom);
                break;
            case SHOP:
                component = new ShopComponent(data, cartFrom);
                break;
            case GROUP:
                component = new GroupComponent(data, cartFrom);
                break;
            case ITEM:
                component = new CartItem(data, cartFrom);
                break;
            case FOOTER:
                component = new FooterComponent(data, cartFrom);
                break;
            // LABEL is the only case whose class comes from a package outside this SDK.
            case LABEL:
                component = new LabelComponent(data, cartFrom);
                break;
            case PROMOTIONBAR:
                component = new PromotionBarComponent(data, cartFrom);
                break;
            case FOLDINGBAR:
                component = new FoldableComponent(data, cartFrom);
                break;

            default:

                return null;
        }

        // Non-null whenever reached, since every case assigns a newly constructed component.
        return component;
    }
}
