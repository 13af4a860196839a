/*
 * Holds a public static token, starting at zero, and an application id.
 */
package com.android.tools.ir.server;

public class AppInfo {
    public static long token = 0;
    public static String applicationId = "com.taobao.homeai";
}
