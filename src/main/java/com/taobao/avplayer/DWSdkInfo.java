package com.taobao.avplayer;

/** The player SDK's version, as its Weex module reports it to a page (getConfig). */
public class DWSdkInfo {
    public static final String sdkVersion = "1.0.0";
}
