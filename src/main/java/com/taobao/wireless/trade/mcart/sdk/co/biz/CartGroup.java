/*
 * Holds one group of cart items with the totals and promotions shown for it, and turns them into
 * display strings. Callers fill it through setters and addPromotion; itemCount and priceCent keep
 * whatever was last set and are never recomputed from items. buildTitle prefers a single
 * promotion's title over the category name. formatPrice combines priceCent with the currency
 * symbol and scale read from the first item, and falls back to "￥" and 100 when there are no
 * items.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.utils.StringUtils2;

import java.util.HashSet;
import java.util.List;

public class CartGroup {

    // Hot-patch hook: when set, every method call is routed through it.
    public static transient volatile IpChange $ipChange;

    /**
     * Default category, so buildTitle has a name to show even if setCategory is never called;
     * setCategory(null) makes buildTitle return an empty string instead.
     */
    private CartCategory category = new CartCategory("B&C", "普通商品", 0);
    /**
     * Distinct promotions; the HashSet merges duplicates by ShopComponent's equals and hashCode,
     * which decides whether buildTitle sees one promotion or several.
     */
    private HashSet<ShopComponent> promotions = new HashSet<ShopComponent>();
    private int itemCount;
    /**
     * Price in the smallest currency unit; formatPrice divides it by getPriceScale.
     */
    private long priceCent;
    private List<CartItem> items;
    private boolean selected;

    public CartCategory getCategory() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CartCategory) ipChange.ipc$dispatch("a.()Lcom/taobao/wireless/trade/mcart/sdk/co/biz/o;", new Object[]{this});
        }
        return this.category;
    }

    public void setCategory(CartCategory category) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/o;)V", new Object[]{this, category});
        } else {
            this.category = category;
        }
    }

    public String buildTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        // Only exactly one promotion yields a promotion title; with zero or several promotions the
        // category name is used.
        if (this.promotions.size() == 1) {
            ShopComponent shopComponent = this.promotions.iterator().next();
            // An empty subtitle gives the title alone, with no trailing space; title "Sale" and
            // subtitle "Buy 2" give "Sale Buy 2".
            if (StringUtils2.isEmpty(shopComponent.getSubTitle())) {
                return shopComponent.getTitle();
            }
            return shopComponent.getTitle() + " " + shopComponent.getSubTitle();
        } else if (this.category == null) {
            return "";
        } else {
            return this.category.getName();
        }
    }

    public void addPromotion(ShopComponent shopComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/ad;)V", new Object[]{this, shopComponent});
        } else if (shopComponent != null) {
            this.promotions.add(shopComponent);
        }
    }

    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return this.itemCount;
    }

    public void setItemCount(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
        } else {
            this.itemCount = i;
        }
    }

    public String formatPrice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        // Example: priceCent 1999 with no items uses symbol "￥" and scale 100, giving "￥19.99";
        // the format always prints two decimals, with the default locale's decimal separator.
        return getCurrencySymbol() + String.format("%1$.2f", new Object[]{Double.valueOf(((double) this.priceCent) / ((double) getPriceScale()))});
    }

    public String getCurrencySymbol() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        } else if (this.items == null || this.items.isEmpty()) {
            return "￥";
        } else {
            // Reads only the first item, the same item getPriceScale reads, so symbol and scale
            // always come from one item.
            return this.items.get(0).getPriceInfo().getCurrencySymbol();
        }
    }

    private int getPriceScale() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        } else if (this.items == null || this.items.isEmpty()) {
            // Default of 100 smallest units per displayed unit, paired with the fallback symbol.
            return 100;
        } else {
            return this.items.get(0).getPriceInfo().getCurrencyUnit();
        }
    }

    public void setSelected(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(z)});
        } else {
            this.selected = z;
        }
    }

    public void setPriceCent(long j) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(j)});
        } else {
            this.priceCent = j;
        }
    }

    public List<CartItem> getItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("f.()Ljava/util/List;", new Object[]{this});
        }
        return this.items;
    }

    public void setItems(List<CartItem> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            this.items = list;
        }
    }
}
