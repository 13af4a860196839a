package com.taobao.tao.sku.entity.dto;

import java.util.List;
import java.util.Map;

/**
 * What the SKU panel's jump event carries when a choice leads to another item: the chosen values
 * and the event params.
 */
public class SkuEventParam {
    public List<String> skuId;
    public Map<String, String> params;
}
