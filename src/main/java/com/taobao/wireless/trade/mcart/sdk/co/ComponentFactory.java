/*
 * Builds one cart component from a JSON node. It reads the node's "tag" string, turns it into a
 * ComponentTag through getComponentTagByDesc, and switches on that tag to pick a constructor.
 * Every constructor gets the same JSON node and the CartFrom value. The factory returns null
 * instead of throwing, so callers must check for null.
 */
package com.taobao.wireless.trade.mcart.sdk.co;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.biz.AllItemComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FoldableTitleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BundleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionBarComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import app.media.LabelComponent;

public class ComponentFactory {

	/**
	 * Returns null for a null node, a missing tag, a tag string that getComponentTagByDesc does
	 * not recognise, or a tag with no case below.
	 */
	public static Component createComponent(JSONObject jsonObject, CartFrom from) {
        	if (jsonObject == null) {
            		return null;
        	}
        // tag必须存在
        	String tagString = jsonObject.getString("tag");
        	if (tagString == null) {
            		return null;
        	}

        	// The null check that follows is needed because an unrecognised description gives
        	// null, and switching on a null enum would throw a NullPointerException.
        	ComponentTag tag = ComponentTag.getComponentTagByDesc(tagString);
        	if (tag == null) {
            		return null;
        	}
        	// Each case hands over the node itself. For example, a node whose tag maps to ITEM
        	// becomes a CartItem built from that same node.
        	switch (tag) {
           		case ALL_ITEM:
                            return new AllItemComponent(jsonObject, from);
            		case GROUP:
                            return new GroupComponent(jsonObject, from);
            		case SHOP:
                            return new ShopComponent(jsonObject, from);
            		case BUNDLE:
                            return new BundleComponent(jsonObject, from);
            		case ITEM:
                            return new CartItem(jsonObject, from);
            		case FOLDINGBAR:
                            return new FoldableTitleComponent(jsonObject, from);
            		case FOOTER:
                            return new FooterComponent(jsonObject, from);
            		case PROMOTION:
                            return new PromotionComponent(jsonObject, from);
            		case PROMOTIONBAR:
                            return new PromotionBarComponent(jsonObject, from);
            		case LABEL:
                            return new LabelComponent(jsonObject, from);
           		case BANNER:
                            return new BannerComponent(jsonObject, from);
            		// A ComponentTag value with no case here ends up returning null, like an
            		// unknown tag.
            		default:
               			 break;
       		 }
        	return null;
    	}
}
