package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;

/**
 * What the cart's gateway listeners do to the footer after an answer changed the cart: count the
 * ticked items again, then tell the page (the footer's refresh step to the engine's dispatcher).
 */
public class CartActions {

    public static void refreshFooterComponent(CartFrom cartFrom) {
        FooterComponent.refreshInfo(cartFrom);
    }

    public static void notifyFooterComponentChanged(CartFrom cartFrom) {
        FooterComponent footer = FooterComponent.find(cartFrom);
        if (footer != null) {
            footer.dispatchLinkage(CartEngine.getInstance(cartFrom));
        }
    }
}
