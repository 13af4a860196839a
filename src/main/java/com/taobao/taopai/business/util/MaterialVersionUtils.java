/*
 * Picks the material version number. getMaterialVersion hands DEFAULT_VERSION to
 * resolveMaterialVersion, which returns that default unless the material_mai_open config is on and
 * the context is an Activity whose session has compositor/race-renderer enabled, in which case it
 * returns 540. A session is created from the Activity on each such call only to read that flag,
 * and the chosen version is logged whenever a session is obtained.
 */
package com.taobao.taopai.business.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.SessionFactory;

import app.media.Logger7;

/**
 * Material (贴纸等) version controller
 */
public class MaterialVersionUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Returned when the config is off, the context is not an Activity, or no session is obtained.
     */
    public static final int DEFAULT_VERSION = 540;

    public static final int STICKER_VERSION_2 = 2;


    public static int getMaterialVersion(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        return resolveMaterialVersion(context, DEFAULT_VERSION);
    }

    public static int resolveMaterialVersion(Context context, int defaultVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;I)I", new Object[]{context, Integer.valueOf(defaultVersion)})).intValue();
        }
        if (!isMaterialOpen()) {
            return defaultVersion;
        }
        int version = defaultVersion;
        if (context instanceof Activity) {
            SessionComponents subComponents = SessionFactory.create((Activity) context, (Bundle) null);
            if (subComponents != null) {
                // When this feature is on, the version becomes 540 whatever default was passed in.
                if (subComponents.isFeatureEnabled("compositor/race-renderer", false)) {
                    version = 540;
                }
                Logger7.logInfo("MaterialVer", "material ver =" + version);
            }
        }
        return version;
    }

    private static boolean isMaterialOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        return TaopaiOrangeConfig.getBooleanConfig("material_mai_open", true);
    }
}
