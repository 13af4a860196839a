package com.taobao.homeai.trade.cart.util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Whether the screen reader is on (written from CartFragment, which reports it with the page as
 * "voiceIsOpen"): touch exploration of the accessibility service.
 */
public class VoiceUtil {

    public static boolean isVoiceOpen(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
