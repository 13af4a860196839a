package com.taobao.avplayer;

/**
 * The video SDK's constants, written from their caller (the detail page's request names the SDK's
 * version). The files give no version number: this build's is "1.0.0".
 */
public class DWSdkConstants {
    public static final String VERSION = "1.0.0";
}
