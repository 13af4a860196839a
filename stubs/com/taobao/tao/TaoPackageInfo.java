// Stand-in for the host framework's package info (com.taobao.tao.TaoPackageInfo): the app's version, as Globals reads it from the installed package.
package com.taobao.tao;

public class TaoPackageInfo {
    public static String getVersion() {
        return Globals.getVersionName();
    }
}
