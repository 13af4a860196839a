package com.taobao.wireless.trade.mcart.sdk.utils;

/**
 * The cart's gateway APIs. Their names are in no file; they are made after the cart's clean-up
 * card APIs ({@code mtop.trade.querybag.cleanupcard}, {@code mtop.trade.deletebag.cleanupcard}),
 * whose cart counterparts these are. The backup query is the same API's earlier version.
 */
public class ApiConstants {
    public static final String API_NAME = "mtop.trade.querybag";
    public static final String API_VERSION = "1.0";
    public static final String BACKUP_API_NAME = "mtop.trade.querybag";
    public static final String BACKUP_API_VERSION = "1.0";
    public static final String UPDATE_API_NAME = "mtop.trade.updatebag";
    public static final String UPDATE_API_VERSION = "1.0";
    /** The coupon float's "mergeCombo" request parameter: combined items are merged. */
    public static final String MERGE_COMBO = "true";
}
