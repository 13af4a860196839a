package com.taobao.tao.sku.uimodel;

import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;

import java.io.Serializable;

/**
 * 可搭配商品：one item of the combine-good answer, with its own SKU sections.
 */
public class BundletemVO implements Serializable {

    public String itemId;
    public String itemTitle;
    public String itemUrl;
    public ItemImages itemImages;
    public String price;
    /** The currency sign shown before the price. */
    public String priceChar;
    /** How many to buy, as a whole number in text. */
    public String timesBuy;
    public SkuBaseNode skuBase;
    public SkuCoreNode skuCore;

    public static class ItemImages implements Serializable {
        public String mainImage;
        public String[] images;
    }
}
