/*
 * Holds the fields of one cart entry: ids, title, picture URL, price, quantity, status, remark and
 * an extras map, filled only through setters. Each setter stores the value it is given as is, with
 * no parsing, null check or copy, unless a $ipChange replacement is installed, in which case the
 * call goes to ipc$dispatch and the field is left unchanged. Price and quantity are kept as
 * strings, so a value such as "2" is not checked to be a number here. No getters appear in this
 * class, so reading these fields must happen some other way.
 */
package com.taobao.wireless.trade.mcart.sdk.co.business;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class CartItem {
    /**
     * When non-null, this one static value reroutes the setters of every CartItem, not just one
     * instance.
     */
    public static transient volatile IpChange $ipChange;
    private String bagId;
    private String cartId;
    /**
     * A raw HashMap with no key or value types, so the compiler checks nothing about what it
     * holds.
     */
    private HashMap extras;
    private String itemId;
    private String picUrl;
    private String price;
    /**
     * Kept as text; a value like "0" or "-1" is accepted the same as "3".
     */
    private String quantity;
    private String remark;
    private String sellerId;
    private String shopId;
    private String skuId;
    private String status;
    private String title;

    /**
     * Each setter follows the same pattern: dispatch with a descriptor string and the argument, or
     * assign the field.
     */
    public void setItemId(String newItemId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, newItemId});
        } else {
            this.itemId = newItemId;
        }
    }

    public void setSkuId(String newSkuId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, newSkuId});
        } else {
            this.skuId = newSkuId;
        }
    }

    public void setTitle(String newTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, newTitle});
        } else {
            this.title = newTitle;
        }
    }

    public void setQuantity(String newQuantity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, newQuantity});
        } else {
            this.quantity = newQuantity;
        }
    }

    public void setPicUrl(String newPicUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{this, newPicUrl});
        } else {
            this.picUrl = newPicUrl;
        }
    }

    public void setStatus(String newStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;)V", new Object[]{this, newStatus});
        } else {
            this.status = newStatus;
        }
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to it show through this
     * item.
     */
    public void setExtras(HashMap newExtras) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{this, newExtras});
        } else {
            this.extras = newExtras;
        }
    }

    /**
     * Any string is taken, including null or text that is not a number.
     */
    public void setPrice(String newPrice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Ljava/lang/String;)V", new Object[]{this, newPrice});
        } else {
            this.price = newPrice;
        }
    }

    public void setShopId(String newShopId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.(Ljava/lang/String;)V", new Object[]{this, newShopId});
        } else {
            this.shopId = newShopId;
        }
    }

    public void setSellerId(String newSellerId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.(Ljava/lang/String;)V", new Object[]{this, newSellerId});
        } else {
            this.sellerId = newSellerId;
        }
    }

    public void setCartId(String newCartId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.(Ljava/lang/String;)V", new Object[]{this, newCartId});
        } else {
            this.cartId = newCartId;
        }
    }

    public void setBagId(String newBagId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.(Ljava/lang/String;)V", new Object[]{this, newBagId});
        } else {
            this.bagId = newBagId;
        }
    }

    public void setRemark(String newRemark) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l.(Ljava/lang/String;)V", new Object[]{this, newRemark});
        } else {
            this.remark = newRemark;
        }
    }
}
