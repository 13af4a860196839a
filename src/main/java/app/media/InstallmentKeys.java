/*
 * Holds string keys for installment pay, plan and rate fields; only the rate key is non-final and
 * can be reassigned.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class InstallmentKeys {

    public static transient volatile IpChange $ipChange;

    public static final String K_INSTALLMENT_PAY = "installmentPay";

    public static final String K_INSTALLMENT_PLAN = "installmentNum";

    public static String K_INSTALLMENT_RATE = "installmentRate";
}
