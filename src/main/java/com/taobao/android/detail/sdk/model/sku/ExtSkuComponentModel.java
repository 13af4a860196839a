package com.taobao.android.detail.sdk.model.sku;

/**
 * The extra input components' state, as the SKU model tells its listeners: whether the choice is
 * complete, the chosen keys (comma-joined) and the caption shown for them.
 */
public class ExtSkuComponentModel {
    public boolean isComplete;
    public String componentExtParams;
    public String caption;
}
