/*
 * Plain holder for one cart entry's item id, SKU id, timestamp and label. They are read and
 * written through getters and setters that do no validation or conversion. Each accessor hands its
 * call to the static $ipChange hook when one is set. Otherwise it reads or writes its field
 * directly.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 购物项元信息
 */
public class CartItemMeta {
    /**
     * Shared by all instances; when non-null every accessor returns the hook's result instead of
     * touching the fields.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Boxed, so itemId and skuId stay null until set, and callers unboxing them must allow for
     * that.
     */
    private Long itemId;
    private Long skuId;
    /**
     * Primitive, so it reads 0 until setTimestamp is called, unlike the two nullable ids.
     */
    private long timestamp;
    /**
     * Null until setLabel is called; the setter stores whatever it is given, including null or an
     * empty string.
     */
    private String label;

    public String getLabel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return label;
    }

    public void setLabel(String label) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, label});
            return;
        }
        this.label = label;
    }

    public long getTimestamp() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.()J", new Object[]{this})).longValue();
        }
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(timestamp)});
            return;
        }
        this.timestamp = timestamp;
    }

    public Long getItemId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("c.()Ljava/lang/Long;", new Object[]{this});
        }
        return itemId;
    }

    public void setItemId(Long itemId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Long;)V", new Object[]{this, itemId});
            return;
        }
        this.itemId = itemId;
    }

    public Long getSkuId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("d.()Ljava/lang/Long;", new Object[]{this});
        }
        return skuId;
    }

    public void setSkuId(Long skuId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Long;)V", new Object[]{this, skuId});
            return;
        }
        this.skuId = skuId;
    }
}
