// Stand-in for the cashier SDK's remote switches (com.alipay.android.msp.framework.drm.DrmManager): no switch server is reached, so no version.
package com.alipay.android.msp.framework.drm;

import android.content.Context;

public class DrmManager {
    private static final DrmManager INSTANCE = new DrmManager();

    public static DrmManager getInstance(Context context) {
        return INSTANCE;
    }

    public String getVersion() {
        return null;
    }
}
