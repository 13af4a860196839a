/*
 * Key strings for installment data; unlike the two final keys, installmentRateKey is mutable and
 * can be reassigned.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class InstallmentConstants2 {
    public static transient volatile IpChange $ipChange;
    public static final String K_INSTALLMENT_PAY = "installmentPay";
    public static final String K_INSTALLMENT_PLAN = "installmentNum";
    public static String installmentRateKey = "installmentRate";
}
