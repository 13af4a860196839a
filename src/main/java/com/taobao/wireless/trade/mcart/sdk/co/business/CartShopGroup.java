/*
 * Pairs a shop id with a list of CartItem entries; both setters store the given reference as is,
 * unless a $ipChange replacement takes the call.
 */
package com.taobao.wireless.trade.mcart.sdk.co.business;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class CartShopGroup {
    public static transient volatile IpChange $ipChange;
    private List<CartItem> items;
    private String shopId;

    public void setShopId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.shopId = str;
        }
    }

    /**
     * The list is not copied, so adding to it afterwards also changes this group.
     */
    public void setItems(List<CartItem> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            this.items = list;
        }
    }
}
