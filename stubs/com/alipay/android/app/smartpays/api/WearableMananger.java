// Stand-in for the cashier's wearable pay manager (com.alipay.android.app.smartpays.api.WearableMananger), a device: no wearable is paired on this host, so its hardware pay can't be set up.
package com.alipay.android.app.smartpays.api;

import android.content.Context;

public class WearableMananger {
    public WearableMananger(Context context) {
    }

    /** Sets up pay through the wearable; there is none here, so it fails. */
    public Object initHardwarePay(String param) {
        throw new UnsupportedOperationException("no wearable device");
    }
}
