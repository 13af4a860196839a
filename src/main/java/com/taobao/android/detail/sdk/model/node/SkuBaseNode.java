package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * The item's SKU base ("skuBase"): its properties with their values, and the property path of
 * each SKU.
 */
public class SkuBaseNode extends DetailNode {
    public ArrayList<SkuProperty> props;
    public ArrayList<SkuIdPropPath> skus;

    public SkuBaseNode(JSONObject root) {
        super(root);
        props = list(root, "props", SkuProperty.class);
        skus = list(root, "skus", SkuIdPropPath.class);
    }

    /** A property (colour, size...) and the values it offers. */
    public static class SkuProperty {
        public String pid;
        public String name;
        public ArrayList<SkuPropertyValue> values;
        public SkuPropAddedInfo propAddedInfo;
    }

    /** A value of a property; whether it can be chosen and is chosen are the panel's state. */
    public static class SkuPropertyValue {
        public String vid;
        public String name;
        public String alias;
        public String image;
        public String desc;
        public String tag;
        public String tagHighlight;
        public String colorValue;
        public String colorSeries;
        public String colorMaterial;
        public String colorMaterialImg;
        public String colorHotNew;
        public boolean checkable = true;
        public boolean hasChecked;
    }

    /** What a colour property adds: the colour series and the "all colours" entry's text. */
    public static class SkuPropAddedInfo {
        public ArrayList<String> colorSeries;
        public String macShowText;
        public String macShowNum;
    }

    /** A SKU and its property path ("pid:vid;pid:vid"). */
    public static class SkuIdPropPath {
        public String skuId;
        public String propPath;
    }
}
