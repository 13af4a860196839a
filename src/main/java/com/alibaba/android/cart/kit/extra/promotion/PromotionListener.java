/*
 * Callback that receives the promotion item chosen to take; PromotionDialog sends the request.
 */
package com.alibaba.android.cart.kit.extra.promotion;

import com.alibaba.android.cart.kit.extra.promotion.model.PromotionInfo;

/**
 * 领取店铺优惠券监听器
 */
public interface PromotionListener {
    void onTakePromotion(PromotionInfo info);
}
