package com.taobao.wireless.trade.mcart.sdk.co.business;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

/**
 * Plain holder for one cart entry. Every field is set only through its setter and nothing is
 * checked or converted, so null and empty values are stored as given.
 */
public class CartItem {
    public static transient volatile IpChange $ipChange;
    private String bagId;
    private String cartId;
    /**
     * Raw HashMap, so nothing constrains the key or value types.
     */
    private HashMap extras;
    private String itemId;
    private String picUrl;
    private String price;
    /**
     * Quantity and price are kept as strings. Any numeric use needs parsing by the reader.
     */
    private String quantity;
    private String remark;
    private String sellerId;
    private String shopId;
    private String skuId;
    private String status;
    private String title;

    public void setItemId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.itemId = str;
        }
    }

    public void setSkuId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.skuId = str;
        }
    }

    public void setTitle(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.title = str;
        }
    }

    public void setQuantity(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.quantity = str;
        }
    }

    public void setPicUrl(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.picUrl = str;
        }
    }

    public void setStatus(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.status = str;
        }
    }

    public void setExtras(HashMap hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Same leading letter as setItemId, but the parameter type in the key differs, so the
            // two keys stay distinct.
            ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{this, hashMap});
        } else {
            // Stored by reference, not copied; later changes to the caller's map show through
            // here.
            this.extras = hashMap;
        }
    }

    public void setPrice(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.price = str;
        }
    }

    public void setShopId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.shopId = str;
        }
    }

    public void setSellerId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.sellerId = str;
        }
    }

    public void setCartId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Both cartId and bagId are stored side by side. Setting one does not change the
            // other.
            ipChange.ipc$dispatch("j.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.cartId = str;
        }
    }

    public void setBagId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.bagId = str;
        }
    }

    public void setRemark(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.remark = str;
        }
    }
}
