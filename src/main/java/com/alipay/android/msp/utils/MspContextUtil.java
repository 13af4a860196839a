package com.alipay.android.msp.utils;

import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;

public class MspContextUtil {
    /** The signed-in wallet user's id, as the cashier engine knows it. */
    public static String getUserId() {
        return PhoneCashierMspEngine.getMspWallet().getUserId();
    }
}
