// Stand-in for the detail kit's open-shop event params (com.taobao.android.detail.core.event.params.ShopParams, outside code: its package holds no first-commit file), written from ShopEventHandler.
package com.taobao.android.detail.core.event.params;

/**
 * The params of an open-shop event: the shop to open and the item it was opened from.
 */
public class ShopParams extends EventParams {
    public String shopId;
    public String itemId;
}
