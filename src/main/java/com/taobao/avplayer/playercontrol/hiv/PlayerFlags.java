package com.taobao.avplayer.playercontrol.hiv;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWVideoScreenType;

public class PlayerFlags {

    public static transient volatile IpChange $ipChange;

    public static boolean shouldShowForScreen(DWContext dwContext, boolean holdByOrientation, boolean defValue, String value) {
        // When $ipChange is set, the whole decision goes to it and its Boolean result is returned.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object o = ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/DWContext;ZZLjava/lang/String;)Z", new Object[]{dwContext, new Boolean(holdByOrientation), new Boolean(defValue), value});
            return ((Boolean) o).booleanValue();
        }
        // Only the exact lowercase string "true" enables, so null, "TRUE" or "1" give false.
        boolean configEnabled = "true".equals(value);
        if (dwContext == null) {
            return false;
        } else if (!configEnabled) {
            return false;
        } else if (dwContext.screenType() == DWVideoScreenType.NORMAL) {
            return holdByOrientation;
        } else if (dwContext.screenType() == DWVideoScreenType.LANDSCAPE_FULL_SCREEN || dwContext.screenType() == DWVideoScreenType.PORTRAIT_FULL_SCREEN) {
            return defValue;
        }
        // Any other screen type falls through to false.
        return false;
    }

    public static boolean isEnabledFlag(DWContext dwContext, boolean holdByScreenLevel, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object o = ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/DWContext;ZLjava/lang/String;)Z", new Object[]{dwContext, new Boolean(holdByScreenLevel), value});
            return ((Boolean) o).booleanValue();
        }
        boolean configEnabled = "true".equals(value);
        if (dwContext == null) {
            return false;
        } else if (!configEnabled) {
            return false;
        }
        // With a context and a "true" config, the caller's flag alone decides.
        return holdByScreenLevel;
    }
}
