/*
 * Picks the native library base name once at class load, appending a dot and the wrapper's version
 * when that version is non-empty.
 */
package com.alibaba.mobileim.wxlib.config;

public class LibConstant {

    public static String INET_SO = "inet";
    static {
        if(!LibVersionWrapper.getVersion().equals("")){
            INET_SO = "inet."+LibVersionWrapper.getVersion();
        } else {
            INET_SO = "inet";
        }
    }
}
