package com.taobao.android.detail.core.event.params;

/**
 * The params of an open-shop event: the shop to open and the item it was opened from.
 */
public class ShopParams extends EventParams {
    public String shopId;
    public String itemId;
}
