// Stand-in for the cashier SDK's hardware pay log (com.alipay.android.msp.framework.hardwarepay.HardwarePayLog): no fingerprint or wearable pay runs here, so it adds no fields.
package com.alipay.android.msp.framework.hardwarepay;

import com.alipay.android.msp.framework.statistics.logfield.LogField;

import java.util.List;

public class HardwarePayLog {
    public static List<LogField> collectLog() {
        return null;
    }
}
