// Stand-in for the cashier SDK's terminal id helper (com.alipay.android.msp.framework.helper.TidHelper): the id the wallet's server gives a device; no wallet server is here, so none is had.
package com.alipay.android.msp.framework.helper;

import android.content.Context;

public class TidHelper {
    public static String getTIDValue(Context context) {
        return null;
    }
}
