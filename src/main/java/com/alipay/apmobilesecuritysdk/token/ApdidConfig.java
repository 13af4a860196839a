package com.alipay.apmobilesecuritysdk.token;

/** The device token, key and secret that ApdidStore takes as its config (written from ApdidStore). */
public class ApdidConfig {
    public String apdidToken = "";
    public String apdidKey = "";
    public String apdidSecret = "";
}
