// Stand-in for the platform helper TaoHelper (outside code): the install's ttid, as the app's manifest meta-data gives it.
package com.taobao.tao.util;

import com.taobao.homeai.AppPackageInfo;

public class TaoHelper {

    public static String getTTID() {
        return AppPackageInfo.getTtid();
    }
}
