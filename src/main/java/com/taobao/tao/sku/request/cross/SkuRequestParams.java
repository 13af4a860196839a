/*
 * Request parameters that carry a list of item ids as one JSON array string.
 */
package com.taobao.tao.sku.request.cross;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * Sku 跨频道请求参数Model
 *
 */
public class SkuRequestParams implements Serializable{

    public String itemIds = null;

    /**
     * The list is serialized once with fastjson, so the list ["1","2"] is stored as the text
     * ["1","2"].
     */
    public SkuRequestParams(List<String> itemIds) {
        this.itemIds = JSON.toJSONString(itemIds);
    }
}
