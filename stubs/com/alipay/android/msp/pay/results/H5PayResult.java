// Stand-in for the cashier SDK's web page result (com.alipay.android.msp.pay.results.H5PayResult): whether the page ended in success and the result it handed back, read from the bundle the web screen sends its receiver.
package com.alipay.android.msp.pay.results;

import android.os.Bundle;

public class H5PayResult {
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_RESULT = "result";

    private boolean success;
    private String result;

    public static void fromBundle(Bundle bundle, H5PayResult target) {
        if (bundle == null || target == null) {
            return;
        }
        target.success = bundle.getBoolean(KEY_SUCCESS, false);
        target.result = bundle.getString(KEY_RESULT);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
