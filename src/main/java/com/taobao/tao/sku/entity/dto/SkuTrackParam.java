package com.taobao.tao.sku.entity.dto;

import java.util.List;
import java.util.Map;

/**
 * What the SKU panel's tracking is told when a choice jumps to another item: the chosen values
 * and the tracking params.
 */
public class SkuTrackParam {
    public List<String> skuId;
    public Map<String, String> params;
}
