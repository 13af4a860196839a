/*
 * Collects shop promotions for an event with id 20022, either from a NodeBundle or from a JSON
 * object. getParam returns null, so consumers read the public promotions list.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.detail.sdk.utils.DataUtils;
import com.taobao.android.detail.sdk.utils.Converter;

import java.util.List;

import app.media.BaseDetailEvent;

/**
 * 促销类型事件
 * 事件id：{@link #getEventId()}
 */
public class ShopPromotionEvent extends BaseDetailEvent {

    public List<ResourceNode.ShopPromotion> promotions = null;

    public ShopPromotionEvent(NodeBundle nodeBundle) {
        // The resource node's list is used when it is non-empty. Otherwise the price node's list
        // is used, even if that list is null or empty.
        if (nodeBundle.resourceNode.shopPromotions != null && !nodeBundle.resourceNode.shopPromotions.isEmpty()) {
            promotions = nodeBundle.resourceNode.shopPromotions;
        } else {
            promotions = nodeBundle.priceNode.shopPromotions;
        }
    }

    public ShopPromotionEvent(JSONObject promotionObject) {
        if (promotionObject != null) {
            // promotions stays null unless the key "open_sale_promotion" is present. Each array
            // element is cast to a JSON object and becomes one ShopPromotion.
            if (promotionObject.containsKey("open_sale_promotion")) {
                promotions = DataUtils.toList(promotionObject.getJSONArray("open_sale_promotion"), new Converter<ResourceNode.ShopPromotion>() {
                    @Override
                    public ResourceNode.ShopPromotion convert(Object objInput) {
                        return new ResourceNode.ShopPromotion((JSONObject) objInput);
                    }
                });
            }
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
