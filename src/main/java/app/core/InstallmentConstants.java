/*
 * Defines the string keys that name installment fields (payment, number of periods and rate), each
 * a public static String.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 分期相关的字段定义
 */
public class InstallmentConstants {
    public static transient volatile IpChange $ipChange;

    /**
     * 分期付款的key
     */
    public static final String K_INSTALLMENT_PAY = "installmentPay";

    /**
     * 分期期数key
     */
    public static final String K_INSTALLMENT_PLAN = "installmentNum";

    /**
     * 分期费率key
     */
    public static String K_INSTALLMENT_RATE = "installmentRate";
}
