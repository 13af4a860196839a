/*
 * Answers whether the device runs either of two vendor ROMs, and reports that ROM's API level for
 * the second. Each check goes from a static int flag (-1 unknown, 0 no, 1 yes) to the "RomPref"
 * SharedPreferences, then to RomBuildProperties, with a launcher-prefix or Build.BRAND fallback if
 * reading properties throws. Results found from properties, and positive fallback results, are
 * written back to preferences so later processes skip the property read. isHigherThanEMUI5 only
 * reads emuiLevel, which isEMUI fills in, so isEMUI must run first in the process.
 */
package com.alibaba.mobileim.wxlib.utils;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.store.ImPreferencesUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;

public class RomUtil {
    /**
     * When set, each public method returns the dispatched result instead of running its own body;
     * it is read once into a local so one call sees one value.
     */
    public static transient volatile IpChange $ipChange;

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_EMUI_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";

    private static final String KEY_BRAND = "ro.product.brand";
    private static final String KEY_HUAWEI_BRAND = "huawei";
    private static final String KEY_HONOR_BRAND = "honor";
    private static final String MI_BRAND = "Xiaomi";

    /**
     * Holds isMIUI's result for this process, while miFlag holds isEMUI's; -1 means not yet
     * determined.
     */
    private static int emuiFlag = -1;
    private static int miFlag = -1;
    /**
     * Raw level string from properties or preferences; it may stay null if the level property is
     * absent.
     */
    private static String emuiLevel;
    private static final String XM_LAUNCHER_PREFIX = "com.huawei";
    private static final String HW_LAUNCHER_PREFIX = "com.huawei";

    private static final String ROM_PREF_NAME = "RomPref";

    public static boolean isMIUI() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isMIUI.()Z", new Object[0])).booleanValue();
        }
        SharedPreferences prefs = null;
        RomBuildProperties rbProperties = null;
        try {
            // Once a value is cached here, later calls touch neither preferences nor properties.
            if (emuiFlag != -1) {
                return emuiFlag == 1;
            }
            prefs = ImPreferencesUtil.getPreferences(SysUtil.getApplication(),
                    ROM_PREF_NAME);
            // Only 0 or 1 is ever stored under this key, so -1 means nothing has been saved yet.
            int miuiFlag = prefs.getInt("miuiflag", -1);
            if (miuiFlag != -1) {
                emuiFlag = miuiFlag;
                return miuiFlag == 1;
            }
            rbProperties = RomBuildProperties.getInstance();
            String versionCode = rbProperties.getProperty(KEY_MIUI_VERSION_CODE, null);
            String versionName = rbProperties.getProperty(KEY_MIUI_VERSION_NAME, null);
            String internal = rbProperties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null);
            // Any one of the three properties being present gives 1, e.g. only the version name
            // set still yields true.
            emuiFlag = (versionCode == null && versionName == null && internal == null) ? 0 : 1;
        } catch (IOException e) {
            // Only an IOException reaches this fallback; other exceptions propagate to the caller.
            String romLauncher = RomBuildProperties.getRomLauncher();
            if((!TextUtils.isEmpty(romLauncher) && romLauncher.toLowerCase().startsWith(XM_LAUNCHER_PREFIX)) ||
                    MI_BRAND.equalsIgnoreCase(Build.BRAND)){
                emuiFlag = 1;
            }else{
                // a negative fallback result is not persisted
                emuiFlag = 0;
                return false;
            }
        } finally {
            // This also runs on the early cached returns, where rbProperties is still null and
            // nothing is closed.
            if (rbProperties != null) {
                rbProperties.close();
            }
        }

        // Reached after a property read or a positive fallback, so the flag is always 0 or 1 when
        // saved.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("miuiflag", emuiFlag);
        edit.apply();

        return emuiFlag == 1;
    }

    public static boolean isEMUI() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isEMUI.()Z", new Object[0])).booleanValue();
        }

        SharedPreferences prefs = null;
        RomBuildProperties romBuildProperties = null;
        try {
            if (miFlag != -1) {
                return miFlag == 1;
            }
            prefs = ImPreferencesUtil.getPreferences(SysUtil.getApplication(),
                    ROM_PREF_NAME);
            int emuiFlag = prefs.getInt("emuiflag", -1);
            if (emuiFlag != -1) {
                miFlag = emuiFlag;
                // With no saved level the default "0" makes isHigherThanEMUI5 return false.
                emuiLevel = prefs.getString("emuiLevel", "0");
                return emuiFlag == 1;
            }
            romBuildProperties = RomBuildProperties.getInstance();
            // The single-argument read keeps the level string itself, e.g. "14", which is saved
            // alongside the flag.
            String emuiVersion = romBuildProperties.getProperty(KEY_EMUI_LEVEL);
            emuiLevel = emuiVersion;
            String versionCode = romBuildProperties.getProperty(KEY_EMUI_VERSION, null);
            String configVersion = romBuildProperties.getProperty(KEY_CONFIG_HW_SYS_VERSION, null);
            String levelVersion = romBuildProperties.getProperty(KEY_EMUI_LEVEL, null);
            miFlag = (versionCode == null && configVersion == null && levelVersion == null) ? 0 : 1;
        } catch (Exception e) {
            String romLauncher = RomBuildProperties.getRomLauncher();
            if((!TextUtils.isEmpty(romLauncher) && romLauncher.toLowerCase().startsWith(HW_LAUNCHER_PREFIX)) ||
                    KEY_HONOR_BRAND.equalsIgnoreCase(Build.BRAND) || KEY_HUAWEI_BRAND.equalsIgnoreCase(Build.BRAND)){
                miFlag = 1;
                // A fixed level is assumed so that isHigherThanEMUI5 returns true after this
                // fallback.
                emuiLevel="12";
            }else{
                // a negative fallback result is not persisted
                miFlag = 0;
                return false;
            }
        } finally {
            if (romBuildProperties != null) {
                romBuildProperties.close();
            }
        }

        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("emuiflag", miFlag);
        edit.putString("emuiLevel", emuiLevel);
        edit.apply();

        return miFlag == 1;
    }

    public static boolean isHigherThanEMUI5() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isHigherThanEMUI5.()Z", new Object[0])).booleanValue();
        }
        // This is a numeric comparison. "12" and "100" pass, "9" fails. It stays false until
        // isEMUI has set emuiLevel in this process.
        if (TextUtils.isEmpty(emuiLevel)) {
            return false;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 12 " still parses and passes the
            // threshold of 11.
            return Integer.parseInt(emuiLevel.trim()) >= 11;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
