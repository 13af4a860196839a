/*
 * Names eight bottom bar button combinations, such as add to cart with buy, the confirm variants,
 * save and donate.
 */
package com.taobao.android.detail.sdk.event.params;

import com.android.alibaba.ip.runtime.IpChange;

public enum SkuBottomBarStyleDTO {
    ADD_CART_AND_BUY,
    ADD_CART_ONLY,
    BUY_ONLY,
    CONFIRM,
    CONFIRM_BUY,
    CONFIRM_ADD_CART,
    SAVE,
    DONATE;

    public static transient volatile IpChange $ipChange;
}
