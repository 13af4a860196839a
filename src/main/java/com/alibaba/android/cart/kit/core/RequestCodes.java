/*
 * Activity request codes. Later constants pre-increment nextRequestCode in declaration order,
 * giving H5 order 102, SKU 103, REQUEST_CODE_TO_COUDAN 104 and group promotion 105.
 */
package com.alibaba.android.cart.kit.core;

/**
 * Global Activity Requst Codes
 */
public class RequestCodes {

    public static final int REQUEST_CODE_TO_ORDER = 101;

    public static int nextRequestCode = 101;

    public static final int REQUEST_CODE_TO_ORDER_H5 = ++nextRequestCode;

    /**
     * 购物车启动 SKU
     */
    public static final int REQUEST_CODE_SHOW_SKU = ++nextRequestCode;

    public static final int REQUEST_CODE_TO_COUDAN = ++nextRequestCode;

    /**
     * 去组合
     */
    public static final int REQUEST_CODE_TO_GROUP_PROMOTION = ++nextRequestCode;
}
