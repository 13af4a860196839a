/*
 * Reads three on/off switches from the "ihome_maintab_config" config namespace. Each is true only
 * when the stored string equals "true" exactly, so "TRUE" turns it off. A missing key falls back
 * to "true", so the switches stay on unless configured otherwise.
 */
package com.taobao.android.cmykit;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

public class MainTabConfig {


    public static final String ORANGE_NAME_SPACE = "ihome_maintab_config";


    public static boolean isApngAutoPlayEnabled(){
        return TextUtils.equals(OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, "apngAutoPlay", "true"), "true");
    }

    public static boolean isApngAuto4GPlayEnabled(){
        return TextUtils.equals(OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, "apngAuto4GPlay", "true"), "true");
    }

    public static boolean isUcDowngradeHandled(){
        return TextUtils.equals(OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, "canHandleUcDowngrade", "true"), "true");
    }

}
