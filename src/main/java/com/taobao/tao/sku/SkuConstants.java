/*
 * Shared keys and codes for the SKU panel. The string keys name entries in the option map that
 * SkuDisplayOptions(Map) reads, the style values choose the bottom bar layout, and the int codes
 * report how a SKU request ended. The class has only static fields and no methods.
 */
package com.taobao.tao.sku;

import com.android.alibaba.ip.runtime.IpChange;

public class SkuConstants {
    public static transient volatile IpChange $ipChange;
    public static final String ACTIVITYCONTEXT = "activity";
    public static final String BIZ_NAME = "bizName";
    /**
     * SkuDisplayOptions copies this key's value as is into bottomBarStyle; an absent or empty
     * value falls back to BOTTOM_BAR_STYLE_BUYADDCART, which is also the field's default.
     */
    public static final String BOTTOM_BAR_STYLE = "bottom_bar_style";
    public static final String BOTTOM_BAR_STYLE_ADDCARTONLY = "bottombar_style_addcartonly";
    public static final String BOTTOM_BAR_STYLE_BUYADDCART = "bottombar_style_buyaddcart";
    public static final String BOTTOM_BAR_STYLE_BUYONLY = "bottombar_style_buyonly";
    public static final String BOTTOM_BAR_STYLE_CONFIRM = "bottombar_style_confirm";
    public static final String BOTTOM_BAR_STYLE_CONFIRM_ADDCART = "bottombar_style_confirm_addcart";
    public static final String BOTTOM_BAR_STYLE_CONFIRM_BUY = "bottombar_style_confirm_buy";
    /**
     * The value is "bottombar_style_confirm_save", so code that compares styles has to match that
     * string.
     */
    public static final String BOTTOM_BAR_STYLE_HOT_SAVE = "bottombar_style_confirm_save";
    public static final String BOTTOM_BAR_STYLE_OUT_OF_STOCK_TIP = "bottombar_style_out_of_stock_tip";
    /**
     * SkuDisplayOptions takes the buy, cart and confirm texts verbatim, or "" when they are absent
     * or empty. The confirm text is read through the literal "confirmText", not through
     * CONFIRM_TEXT, so both must change together.
     */
    public static final String BUY_TEXT = "buyText";
    public static final String CART_TEXT = "cartText";
    public static final String CONFIRM_TEXT = "confirmText";
    public static final String DETAILDATAOBJECT = "dataobject";
    public static final String DETAILIMAGECHANGELISTENNER = "skuimagechangelistener";
    public static final String DETAILPROPOTYLISTENNER = "propotylistener";
    public static final String DETAILSKUSELECTLISTENNER = "skuselectlistener";
    public static final String EXT_PARAMS = "exParams";
    public static final String FROM = "from";
    public static final String FROM_BARCODE = "from_barcode";
    public static final String FROM_CAR = "from_car";
    public static final String FROM_DETAIL = "from_detail";
    public static final String ID = "id";
    public static final String ITEM_ID = "item_id";
    /**
     * These four keys are not final, so any code can reassign them at run time, and later readers
     * then see the new string.
     */
    public static String isInCartKey = "isincart";
    public static String clickFromAddCartKey = "click_from_addcart";
    public static String clickFromBuyKey = "click_from_buy";
    public static String clickFromSkuBntKey = "click_from_skubnt";
    public static final String REPLENISHMENT_REMIND = "replenishment_remind";
    public static final String REPLENISHMENT_UPDATE = "replenishment_update";
    public static final String RMB = "¥";
    /**
     * SkuDisplayOptions reads show_area_sold, show_service, show_number_selected and show_banner
     * through literals equal to these values. The first three default to true there and
     * show_banner to false, and only "true" in any letter case turns a flag on.
     */
    public static final String SHOW_AREA_SOLD = "show_area_sold";
    public static final String SHOW_BANNER = "show_banner";
    public static final String SHOW_LOADING = "show_loading";
    public static final String SHOW_NEW_SKU_STYLE = "show_new_sku_style";
    public static final String SHOW_NUMBER_SELECT = "show_number_selected";
    public static final String SHOW_RELATED_ITEM = "show_related_item";
    public static final String SHOW_SERVICE = "show_service";
    public static final String SHOW_SKU_TITLE = "show_sku_title";
    public static final String SHOW_STOCK = "show_stock";
    /**
     * Two templates, each with one %s for String.format.
     */
    public static final String[] SKU_NAV_URLS = {"https://a.m.shop-one.example/sku%s.htm", "https://a.m.shop-two.example/sku%s.htm"};
    public static final String SKU_PROM_TIP = "skuPromTip";
    public static final String SKU_NOTIFY_LISTENER = "skuNotifyListener";
    public static final String SKU_ID = "skuId";
    public static final String SKU_QUANTITY = "sku_quantity";
    public static final String SKU_DATA_OBJECT = "skudataobject";
    /**
     * SkuDisplayOptions also reads these through literals: freezedSkuId defaults to "", and
     * freezedStock defaults to 0 when it is missing or is not a plain int.
     */
    public static final String SKU_PARAM_FREEZED_SKU_ID = "freezedSkuId";
    public static final String SKU_PARAM_FREEZED_STOCK = "freezedStock";
    public static final String SKU_PARAM_NUMBER_TEXT = "number_text";
    public static final String SKU_PARAM_NUMBER_TIPS = "number_tips";
    /**
     * max_value and sku_quantity are parsed with Integer.parseInt, so absent, empty or unparsable
     * text such as "1.5" gives -1.
     */
    public static final String SKU_PARAM_MAX_VALUE = "max_value";
    public static final String SKU_PARAM_HIDE_PRICE = "hide_price";
    public static final String SKU_INTENT_KEY_ALL_SERIES = "allSeries";
    public static final String SKU_INTENT_KEY_COLOR_SERIES = "colorSeries";
    public static final String SKU_INTENT_KEY_ALL_PROPERTY_VALUES = "propertyValues";
    public static final String SKU_INTENT_KEY_PROPERTY_PID = "propertyPid";
    public static final String SKU_INTENT_KEY_RESUNT_PROPVALUEID = "propValueId";
    public static final String USE_SELECT_NUMBER = "use_select_number";
    /**
     * Request codes 12 and 13 lie above the result codes 1 to 11, so no value in this class is
     * used twice.
     */
    public static final int SKU_REQUEST_DONATE_SUCCESS = 13;
    public static final int SKU_REQUEST_MAC_COLOR_CODE = 12;
    public static final int SKU_RESULT_ADDCART_SUCCESS = 1;
    public static final int SKU_RESULT_ADDCART_FAILED = 2;
    public static final int SKU_RESULT_DOBUY_SUCCESS = 3;
    public static final int SKU_RESULT_DOBUY_FAILED = 4;
    public static final int SKU_RESULT_CONFIRM = 5;
    public static final int SKU_RESULT_UNSUPPORTED_TYPE = 6;
    public static final int SKU_RESULT_CANCELED = 7;
    public static final int SKU_RESULT_QUERYDATA_FAILED = 8;
    public static final int SKU_RESULT_INVALID_INPUT = 9;
    public static final int SKU_RESULT_NOSKU = 10;
    public static final int SKU_RESULT_NONEXIST_GOODS = 11;
}
