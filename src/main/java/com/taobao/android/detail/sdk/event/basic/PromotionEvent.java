/*
 * Holds a list of shop promotions for event 20022, built either from a node bundle or from JSON.
 * Listeners read the public promotions field, while getParam returns null.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.detail.sdk.utils.Converter;
import com.taobao.android.detail.sdk.utils.JsonConvertUtils;

import java.util.List;

import app.core.BaseParamEvent;

/**
 * 店铺优惠信息
 *
 */
public class PromotionEvent extends BaseParamEvent {

    public List<ResourceNode.ShopPromotion> promotions = null;

    public PromotionEvent(NodeBundle nodeBundle) {
        // Resource node promotions win when they are present and non-empty; otherwise the price
        // node's list is used, which may itself be null or empty.
        if(nodeBundle.resourceNode.shopPromotions != null && !nodeBundle.resourceNode.shopPromotions.isEmpty()){
            promotions = nodeBundle.resourceNode.shopPromotions;
        }else {
            promotions = nodeBundle.priceNode.shopPromotions;
        }
    }

    public PromotionEvent(JSONObject data) {
        if(data != null && data.containsKey("open_sale_promotion")){
            // Each array element is wrapped as a ShopPromotion, so elements must be JSON objects;
            // without the open_sale_promotion key, promotions stays null.
            promotions = JsonConvertUtils.parseList(data.getJSONArray("open_sale_promotion"), new Converter<ResourceNode.ShopPromotion>() {
                @Override
                public ResourceNode.ShopPromotion convert(Object o) {
                    return new ResourceNode.ShopPromotion((JSONObject)o);
                }
            });
        }
    }

    @Override
    public int getEventId() {
        return 20022;
    }

    @Override
    public Object getParam() {
        return null;
    }

}
