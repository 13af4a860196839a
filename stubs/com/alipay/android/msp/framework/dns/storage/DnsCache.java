// Stand-in for the cashier SDK's DNS cache (com.alipay.android.msp.framework.dns.storage.DnsCache): keeps the current trade number.
package com.alipay.android.msp.framework.dns.storage;

public class DnsCache {
    private static volatile String tradeNo;

    public static void saveTradeNo(String no) {
        tradeNo = no;
    }

    public static String getTradeNo() {
        return tradeNo;
    }
}
