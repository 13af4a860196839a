/*
 * Holds one group of cart items with its total fee, quantity, selection flag, promotions and
 * business category, and turns these into display text. getDescription prefers the title of a
 * single attached promotion and otherwise uses the category name. formatTotal joins
 * getCurrencySymbol with the fee divided by getUnitScale. Both of those read the first item's
 * price info and use fixed defaults when there are no items. Every method first checks the static
 * $ipChange hook; when it is set, the call and its arguments go to that object instead of the
 * body.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.utils.StringUtil2;

import java.util.HashSet;
import java.util.List;

public class CartBundle {
    /**
     * Shared by all instances; while it is null the instanceof checks fail and each method runs
     * its own body, otherwise each method returns whatever the hook returns.
     */
    public static transient volatile IpChange $ipChange;

    private boolean selected;
    private long totalFee;
    private int quantity;
    private List<CartItem> items;
    /**
     * A set, so adding a promotion equal to one already held (by ShopComponent's equals and
     * hashCode) leaves the size that getDescription tests unchanged.
     */
    private HashSet<ShopComponent> promotions = new HashSet<>();
    /**
     * Default category that getDescription falls back to; setBizType may replace it, including
     * with null.
     */
    private CartCategory bizType = new CartCategory("B&C", "普通商品", 0);
    
    public CartCategory getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CartCategory)  ipChange.ipc$dispatch("a.()Lcom/taobao/wireless/trade/mcart/sdk/co/biz/o;", new Object[]{this});
        }
        return bizType;
    }

    public void setBizType(CartCategory bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/o;)V", new Object[]{this, bizType});
            return;
        }
        this.bizType = bizType;
    }
    
    public String getDescription() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)  ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        // Exactly one promotion takes precedence over the category; with zero, or with two or
        // more, the category name is used instead.
        if (promotions.size() == 1) {
            ShopComponent shopComponent = promotions.iterator().next();
            // A blank subtitle is left out, so title "A" with subtitle "B" gives "A B", while a
            // blank subtitle gives just "A".
            if (!StringUtil2.isBlank(shopComponent.getSubTitle())) {
                return shopComponent.getTitle() + " " + shopComponent.getSubTitle();
            } else {
                return shopComponent.getTitle();
            }
        }

        // A null category, possible after setBizType(null), yields an empty string rather than an
        // exception here.
        if (bizType == null) {
            return "";
        } else {
            return bizType.getName();
        }
    }

    public void addPromotion(ShopComponent promotion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/ad;)V", new Object[]{this, promotion});
            return;
        }
        // Null promotions are ignored, so the set never holds null and getDescription can call
        // getTitle on its single entry.
        if (promotion != null) {
            promotions.add(promotion);
        }
    }

    public int getQuantity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)  ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return quantity;
    }

    public void setQuantity(int quantity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(quantity)});
            return;
        }
        this.quantity = quantity;
    }

    public String formatTotal() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)  ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        String currencySymbol = getCurrencySymbol();
        // totalFee is counted in units of 1/scale; for example 12345 with the default scale of 100
        // gives 123.45, which is printed with two decimals after the currency symbol.
        double total = totalFee / (double) (getUnitScale());
        return currencySymbol + String.format("%1$.2f", total);
    }

    public String getCurrencySymbol() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)  ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        // With no items there is no price info to read, so the fullwidth yen sign U+FFE5 is
        // returned.
        if (items == null || items.isEmpty()) {
            return "\uffe5";
        }
        // Only the first item's currency symbol is consulted for the whole bundle.
        return items.get(0).getPriceInfo().getCurrencySymbol();
    }

    private int getUnitScale() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)  ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }
        // Without items the scale defaults to 100, matching the fallback symbol in
        // getCurrencySymbol.
        if (items == null || items.isEmpty()) {
            return 100;
        }
        // Like the symbol, the scale comes from the first item only, so formatTotal divides the
        // whole fee by that one factor.
        return items.get(0).getPriceInfo().getCurrencyUnitFactor();
    }

    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(selected)});
            return;
        }
        this.selected = selected;
    }

    public void setTotalFee(long totalFee) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(totalFee)});
            return;
        }
        this.totalFee = totalFee;
    }

    public List<CartItem> getItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<CartItem>)  ipChange.ipc$dispatch("f.()Ljava/util/List;", new Object[]{this});
        }
        return items;
    }

    public void setItems(List<CartItem> items) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, items});
            return;
        }
        this.items = items;
    }
}
