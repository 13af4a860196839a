package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * The footer's refresh steps after a cart query (written from QueryCartModule's listener): count
 * the ticked items again (the footer's state and its text, the count it shows) and tell the page.
 */
public class FooterComponentHelper {

    public static void refreshFooterState(CartFrom cartFrom) {
        FooterComponent.refreshInfo(cartFrom);
    }

    public static void refreshFooterComponent(CartFrom cartFrom) {
        CartActions.notifyFooterComponentChanged(cartFrom);
    }

    public static void refreshFooterText(CartFrom cartFrom) {
        FooterComponent.refreshInfo(cartFrom);
    }
}
