package com.alipay.android.msp.utils;

import android.text.TextUtils;

public class OrderInfoUtil {
    /** Whether the order is a reward (tip) request: its biz_type is reward. */
    public static boolean isRewordRequest(String orderInfo) {
        return !TextUtils.isEmpty(orderInfo)
                && (orderInfo.contains("biz_type=\"reward\"") || orderInfo.contains("biz_type=reward"));
    }
}
