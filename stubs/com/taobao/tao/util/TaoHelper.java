// Stand-in for the platform helper TaoHelper (outside code): the install's ttid, as the app's manifest meta-data gives it, and the space left on the device.
package com.taobao.tao.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.taobao.homeai.AppPackageInfo;
import com.taobao.tao.Globals;

public class TaoHelper {

    public static String getTTID() {
        return AppPackageInfo.getTtid();
    }

    /** The space left on the data partition, in KB. */
    public static long getSystemAvailableMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes() / 1024;
    }

    /** Puts the text on the device's clipboard. */
    public static void setClipboardText(String text) {
        ClipboardManager clipboard = (ClipboardManager) Globals.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
