package com.taobao.tao.sku.entity.dto;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.sku.SkuConstants;

import java.util.Map;

import app.media.EmptyUtils;

/**
 * Display switches for the SKU panel. Field defaults apply to the no-arg constructor, and to a
 * null or empty map.
 */
public class SkuDisplayOptions {

    public static transient volatile IpChange $ipChange;
    public String activityContext;
    public Drawable addCartDrawable;
    public String bizName;
    public boolean showAreaSold = true;
    public boolean showService = true;
    public boolean hidePrice = false;
    public boolean showNumberSelected = true;
    public boolean useSelectNumber = false;
    public boolean showSkuTitle = false;
    public boolean showSkuImage = false;
    public boolean showStock = false;
    public boolean showBanner = false;
    public boolean showLoading = false;
    public boolean showNewSkuStyle = false;
    public boolean showRelatedItem = false;
    public boolean replenishmentRemind = false;
    public boolean replenishmentUpdate = false;
    public boolean showServiceTip = false;
    public boolean skuPromTip = false;
    public int freezedStock = 0;
    /**
     * -1 is the default for both maxValue and skuQuantity, here and when parsing the map.
     */
    public int maxValue = -1;
    public int skuQuantity = -1;
    public String bottomBarStyle = SkuConstants.BOTTOM_BAR_STYLE_BUYADDCART;
    public String bottomBarStyle2 = "";
    public String title = "";

    public String displayText = null;

    public String hintText = null;

    public String buyText = null;

    public String cartText = null;

    public String confirmText = null;

    public String freezedSkuId = null;

    public String numberText = null;

    public String numberTips = null;

    // What the panel's presenters also read (they name this class SkuDisplayDTO): the item and
    // seller, the SKU the extra stock is for, the price text and tips over the bottom bar, and the
    // sections the panel shows. Set by whoever opens the panel; the defaults show nothing extra.
    public String itemId = null;
    public String sellerId = null;
    public String skuId = null;
    public int extraQuantity = 0;
    public String priceText = null;
    public boolean priceEnabled = false;
    public String tip = null;
    public String tipText = null;
    public String buyTipsText = null;
    public String cartTipsText = null;
    public boolean buttonFlagA = false;
    public boolean buttonFlagB = false;
    public boolean buttonFlagC = false;
    public boolean resourceEnabled = false;
    public boolean sizeSuitEnabled = true;
    public boolean hasComponents = false;
    public boolean hasInstallment = false;
    public String source = null;
    // Read by the panel's presenters and fragment (set by whoever opens the panel): the ways to buy
    // section and whether the panel came from its button, the property jump, the installment
    // section hidden, the yxg area query, the hints over the count.
    public boolean purchaseOptionsEnabled = false;
    public boolean fromPurchaseOptionBtn = false;
    public boolean skuJumpEnabled = false;
    public boolean installmentHidden = false;
    public boolean yxgEnabled = false;
    public String quantityHint = null;
    public String limitHint = null;

    public SkuDisplayOptions() {
    }

    public SkuDisplayOptions(Map<String, String> map) {
        // A null or empty map keeps every declared default, including null text fields. With a
        // non-empty map, each absent text key becomes "" instead of null.
        if (!EmptyUtils.isEmptyMap(map)) {
            // The fallback here is true, but the field default is false. A non-empty map without
            // this key therefore turns it on.
            this.skuPromTip = a(SkuConstants.SKU_PROM_TIP, map, true);
            this.showRelatedItem = a(SkuConstants.SHOW_RELATED_ITEM, map, false);
            this.hidePrice = a(SkuConstants.SKU_PARAM_HIDE_PRICE, map, false);
            this.showAreaSold = a("show_area_sold", map, true);
            this.showService = a("show_service", map, true);
            this.showNumberSelected = a("show_number_selected", map, true);
            this.useSelectNumber = a(SkuConstants.USE_SELECT_NUMBER, map, false);
            this.showBanner = a("show_banner", map, false);
            this.buyText = a(SkuConstants.BUY_TEXT, map, "");
            this.cartText = a(SkuConstants.CART_TEXT, map, "");
            this.confirmText = a("confirmText", map, "");
            this.freezedSkuId = a("freezedSkuId", map, "");
            this.freezedStock = a("freezedStock", map, 0).intValue();
            this.numberText = a(SkuConstants.SKU_PARAM_NUMBER_TEXT, map, "");
            this.numberTips = a(SkuConstants.SKU_PARAM_NUMBER_TIPS, map, "");
            this.maxValue = a(SkuConstants.SKU_PARAM_MAX_VALUE, map, -1).intValue();
            this.skuQuantity = a(SkuConstants.SKU_QUANTITY, map, -1).intValue();
            this.replenishmentRemind = a(SkuConstants.REPLENISHMENT_REMIND, map, false);
            this.replenishmentUpdate = a(SkuConstants.REPLENISHMENT_UPDATE, map, false);
            // map.get can return null or "". Either way the next check restores the
            // buy-and-add-cart style. Fields not read here keep their declared values.
            this.bottomBarStyle = map.get(SkuConstants.BOTTOM_BAR_STYLE);
            if (TextUtils.isEmpty(this.bottomBarStyle)) {
                this.bottomBarStyle = SkuConstants.BOTTOM_BAR_STYLE_BUYADDCART;
            }
        }
    }

    /**
     * Only an absent or empty value yields defaultValue. Boolean.parseBoolean never throws, and it gives true
     * only for "true" in any case. So "1" or "yes" gives false, not defaultValue.
     */
    public boolean a(String key, Map<String, String> map, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (EmptyUtils.isEmptyMap(map)) {
                return defaultValue;
            }
            String value = map.get(key);
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            try {
                return Boolean.parseBoolean(value);
            } catch (Exception unused) {
                return defaultValue;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;Z)Z", new Object[]{this, key, map, new Boolean(defaultValue)})).booleanValue();
        }
    }

    /**
     * An empty string counts as missing, so it never replaces the fallback.
     */
    public String a(String key, Map<String, String> map, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (EmptyUtils.isEmptyMap(map)) {
                return defaultValue;
            }
            String value = map.get(key);
            return TextUtils.isEmpty(value) ? defaultValue : value;
        }
        return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, map, defaultValue});
    }

    /**
     * "12" gives 12. Inputs such as "1.5", " 3" or a number outside the int range throw, and the
     * call returns defaultValue instead. The result is boxed, so callers unbox it with intValue().
     */
    public Integer a(String key, Map<String, String> map, int defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (EmptyUtils.isEmptyMap(map)) {
                return Integer.valueOf(defaultValue);
            }
            String value = map.get(key);
            boolean isEmpty = TextUtils.isEmpty(value);
            Integer valueOf = Integer.valueOf(defaultValue);
            if (isEmpty) {
                return valueOf;
            }
            try {
                return Integer.valueOf(Integer.parseInt(value));
            } catch (Exception unused) {
                return valueOf;
            }
        } else {
            return (Integer) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;I)Ljava/lang/Integer;", new Object[]{this, key, map, new Integer(defaultValue)});
        }
    }
}
