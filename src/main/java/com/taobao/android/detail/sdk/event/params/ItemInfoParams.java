/*
 * Holds an item id, a SKU id and a seller id as public fields. The constructor does not set count,
 * so it stays 0 until assigned.
 */
package com.taobao.android.detail.sdk.event.params;

import com.android.alibaba.ip.runtime.IpChange;

public class ItemInfoParams {

    public static transient volatile IpChange $ipChange;

    public ItemInfoParams(String itemId, String skuId, String sellerId) {
        this.itemId = itemId;
        this.skuId = skuId;
        this.sellerId = sellerId;
    }

    public String itemId;
    public String skuId;
    public int count;
    public String sellerId;
}
