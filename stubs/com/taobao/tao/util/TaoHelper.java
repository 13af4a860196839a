// Stand-in for the platform helper TaoHelper (outside code): the install's ttid, as the app's manifest meta-data gives it, and the space left on the device.
package com.taobao.tao.util;

import android.os.Environment;
import android.os.StatFs;

import com.taobao.homeai.AppPackageInfo;

public class TaoHelper {

    public static String getTTID() {
        return AppPackageInfo.getTtid();
    }

    /** The space left on the data partition, in KB. */
    public static long getSystemAvailableMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes() / 1024;
    }
}
