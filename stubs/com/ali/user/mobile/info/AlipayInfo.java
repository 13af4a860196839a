// Stand-in for the sign-in SDK's AlipayInfo (sign-in service, not rebuilt): the device's Alipay device id and token, which this host has none of.
package com.ali.user.mobile.info;

public class AlipayInfo {

    private static final AlipayInfo INSTANCE = new AlipayInfo();

    public static AlipayInfo getInstance() {
        return INSTANCE;
    }

    public String getApdid() {
        return null;
    }

    public String getApdidToken() {
        return null;
    }
}
