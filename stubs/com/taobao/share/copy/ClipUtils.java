// Stand-in for the share kit's clipboard helper (com.taobao.share.copy.ClipUtils): the ROM's name (MIUI's version name, "UNKNOWN" on other ROMs) and whether the app may draw floating windows there.
package com.taobao.share.copy;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class ClipUtils {

    public static String getSystemProperty() {
        String name = null;
        try {
            name = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(name) ? "UNKNOWN" : name;
    }

    public static boolean isMiuiFloatWindowOpAllowed(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
}
