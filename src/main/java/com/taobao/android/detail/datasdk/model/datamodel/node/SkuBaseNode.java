package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class SkuBaseNode extends DetailNode {
    public SkuBaseNode(JSONObject data) {
        super(data);
    }

    /** A sku id and its property path ("pid:vid;pid:vid"), as app/core's SkuUtils reads it. */
    public static class SkuIdPropPath {
        public String skuId;
        public String propPath;
    }

    /** A sku property (its pid) and its values. */
    public static class SkuProperty {
        public String pid;
        public java.util.List<SkuPropertyValue> values;
    }

    /** One value (its vid) of a sku property. */
    public static class SkuPropertyValue {
        public String vid;
    }
}
