// Stand-in for the host's application helper (com.taobao.tao.TaoApplication): the app's ttid.
package com.taobao.tao;

public class TaoApplication {

    public static String getTTID() {
        return TaoPackageInfo.getTTID();
    }
}
