package com.taobao.tao.sku.entity.dto;

/**
 * The SKU panel's choice handed back to its caller when it closes: the item, the SKU and the
 * count.
 */
public class SkuSelection {
    public String itemId;
    public String skuId;
    public long quantity;
}
