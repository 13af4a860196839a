// Stand-in for the host framework's package info (com.taobao.tao.TaoPackageInfo): the app's version, as Globals reads it from the installed package, and its ttid.
package com.taobao.tao;

public class TaoPackageInfo {
    public static String getVersion() {
        return Globals.getVersionName();
    }

    public static String getTTID() {
        return com.taobao.tao.util.TaoHelper.getTTID();
    }
}
