/*
 * Guesses a customized Android ROM's name from marker keys and values in build.prop, read through
 * BuildProp, plus a runtime probe for Flyme and Java system properties for YunOS. getRomName loads
 * build.prop once, then tries the detectors in a fixed order and returns the label of the first
 * match, so a device that matches several checks gets the earliest label. It returns "UNKNOWN"
 * when build.prop can't be read or nothing matches. The public is* methods can also be called
 * directly with a BuildProp that is already loaded.
 */
package com.taobao.tao.diagnose;

import android.annotation.SuppressLint;
import android.os.Build;

public class RomDetector {

    public static String getRomName() {
        BuildProp prop = BuildProp.getInstance();
        // When build.prop is unreadable, even isYunos, which doesn't use it, is never reached.
        if (prop == null) {
            return "UNKNOWN";
        }
        if (isMiui(prop)) {
            return "MIUI";
        } else if (isFlyme(prop)) {
            return "Flyme";
        } else if (isLewa(prop)) {
            return "乐蛙lewa";
        } else if (isSmartisan(prop)) {
            return "锤子Smartisan";
        } else if (isNewbee(prop)) {
            return "新蜂OS";
        } else if (isTita(prop)) {
            return "腾讯TITA";
        } else if (isDianxin(prop)) {
            return "创新工场点心OS";
        } else if (isJoyos(prop)) {
            return "JOYOS";
        } else if (isIuni(prop)) {
            return "IUNI";
        } else if (isShendu(prop)) {
            return "深度OS";
        } else if (isCyanogenmod(prop)) {
            return "cyanogenmod";
        } else if (isYunos()) {
            return "云OS";
        }
        return "UNKNOWN";
    }

    public static boolean isMiui(BuildProp prop) {
        return prop.hasProperty("ro.miui.ui.version.code")
                || prop.hasProperty("ro.miui.ui.version.name")
                || prop.hasProperty("ro.miui.internal.storage");
    }

    public static boolean isFlyme(BuildProp prop) {
        // Looks for a hasSmartBar method on android.os.Build. If it exists, the device counts as
        // Flyme regardless of build.prop.
        boolean hasSmartBarMethod = false;
        try {
            Build.class.getMethod("hasSmartBar");
            hasSmartBarMethod = true;
        } catch (NoSuchMethodException noSuchMethod) {
        }
        return hasSmartBarMethod
                || prop.isPropertyEqual("ro.build.user", "flyme")
                || prop.hasProperty("ro.meizu.setupwizard.flyme");
    }

    public static boolean isLewa(BuildProp prop) {
        return prop.hasProperty("ro.lewa.version")
                || prop.hasProperty("ro.lewa.device")
                || prop.isPropertyEqual("ro.build.user", "lewa");
    }

    public static boolean isSmartisan(BuildProp prop) {
        return prop.isPropertyEqual("ro.rommanager.developerid", "smartisan")
                || prop.isPropertyEqual("ro.build.host", "smartisan")
                || prop.isPropertyEqual("ro.product.brand", "smartisan")
                || prop.isPropertyEqual("ro.product.manufacturer", "smartisan");
    }

    public static boolean isTita(BuildProp prop) {
        // A device carrying ro.newbee.channel is never Tita, even when a tita key is present, so
        // isTita stays false for it even when called on its own.
        return !prop.hasProperty("ro.newbee.channel")
                && (prop.hasProperty("ro.tita.device") || prop.hasProperty("ro.tita.intrusiveLed"));
    }

    public static boolean isDianxin(BuildProp prop) {
        return prop.hasProperty("ro.dianxinos.os.version");
    }

    public static boolean isNewbee(BuildProp prop) {
        return prop.hasProperty("ro.newbee.channel");
    }

    public static boolean isJoyos(BuildProp prop) {
        // Case-sensitive, so the display id must contain the upper-case "JOYOS".
        return prop.propertyContains("ro.build.display.id", "JOYOS");
    }

    public static boolean isIuni(BuildProp prop) {
        return prop.isPropertyEqual("ro.build.user", "iuni")
                || prop.hasProperty("ro.gn.iuniznvernumber")
                || prop.hasProperty("com.iuni.recovery_version")
                || prop.hasProperty("persist.iuni.sim.type");
    }

    public static boolean isShendu(BuildProp prop) {
        return prop.hasProperty("ro.shendu.version") || prop.hasProperty("ro.shendu.author");
    }

    public static boolean isCyanogenmod(BuildProp prop) {
        return prop.propertyContains("ro.build.host", "cyanogenmod");
    }

    @SuppressLint("DefaultLocale")
    public static boolean isYunos() {
        return (System.getProperty("java.vm.name") != null && System.getProperty(
                "java.vm.name").toLowerCase().contains("lemur"))
                || System.getProperty("ro.yunos.version") != null;
    }
}
