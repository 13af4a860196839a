/*
 * Key names for installment pay, plan and rate values; installmentRateKey alone is not final and
 * can be reassigned.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class InstallmentConstants {
    public static transient volatile IpChange $ipChange;
    public static final String K_INSTALLMENT_PAY = "installmentPay";
    public static final String K_INSTALLMENT_PLAN = "installmentNum";
    public static String installmentRateKey = "installmentRate";
}
