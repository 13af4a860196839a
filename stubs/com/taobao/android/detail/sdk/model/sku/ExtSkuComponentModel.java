// Stand-in for com.taobao.android.detail.sdk.model.sku.ExtSkuComponentModel, a class that the first commit uses and holds in no file of its package, written from its callers: The extra input components' state, as the SKU model tells its listeners: whether the choice is complete, the chosen keys (comma-joined) and the caption shown for them.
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
