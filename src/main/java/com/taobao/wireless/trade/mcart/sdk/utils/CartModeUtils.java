package com.taobao.wireless.trade.mcart.sdk.utils;

/**
 * The cart's display mode: in the simplified mode the charge bar's settle button is disabled.
 * No file turns the mode on.
 */
public class CartModeUtils {

    private static boolean simplifiedMode;

    public static boolean isSimplifiedMode() {
        return simplifiedMode;
    }
}
