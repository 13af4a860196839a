/*
 * Decides whether this device may use the recording feature. checkSupport runs a fixed sequence of
 * checks and returns the status code of the first one that fails: the remote switch, the SDK
 * level, a KitKat whitelist combined with an A/B test bucket, then a model blacklist. isSupported
 * reduces that code to a boolean. Each method first forwards to $ipChange when one is installed.
 */
package com.taobao.taopai.business.util;

import android.os.Build;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.TaopaiLog;

public class TaopaiUtil {
    /**
     * When this is non-null, every method in this class hands its call to this hook instead of
     * running its own body.
     */
    public static volatile transient IpChange $ipChange;
    /**
     * These are the status codes returned by checkSupport; only SUPPORT lets the device proceed.
     */
    public static final int SUPPORT = 0;
    public static final int LOW_SDK_VERSION = 1;
    public static final int NOT_SUPPORTED_PHONE = 2;
    public static final int OTHER_FACTOR = 3;
    public static final String TAG = "TaoPaiUtil";

    public static boolean isSupported() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("b.()Z", new Object[0])).booleanValue();
        } else {
            return checkSupport() == SUPPORT;
        }
    }

    /**
     * 根据各种条件检测当前设备是否支持 taopai
     */
    public static int checkSupport() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.()I", new Object[0])).intValue();
        }
        TaopaiLog.logError(TAG, "当前机型为：" + Build.MODEL);

        // The remote switch is checked first, so when it is off the result is OTHER_FACTOR even on
        // an old or blacklisted device.
        if (!TaopaiOrangeConfig.isTaopaiOpen()) {
            TaopaiLog.logError(TAG, "orange 关闭了淘拍");
            return OTHER_FACTOR;
        }

        if (Build.VERSION.SDK_INT < 19) {
            TaopaiLog.logError(TAG, "淘拍暂不支持当前系统版本：" + Build.VERSION.SDK_INT);
            return LOW_SDK_VERSION;
        }

        // Only SDK 19 and 20 reach this branch, because lower levels have already returned. For
        // example, SDK 19 passes only when isKitkatWhitelisted is true, while SDK 21 goes straight
        // to the blacklist check.
        if (Build.VERSION.SDK_INT < 21) {
            // KITKAT 专门处理
            if (!isKitkatWhitelisted()) {
                TaopaiLog.logError(TAG, "在 orange KITKAT 白名单中");
                return NOT_SUPPORTED_PHONE;
            }
        }

        if (TaopaiOrangeConfig.isBlackListedModel()) {
            TaopaiLog.logError(TAG, "在 orange 黑名单中");
            return NOT_SUPPORTED_PHONE;
        }
        return SUPPORT;
    }

    /**
     * 对 android 4.4 单独处理
     */
    private static boolean isKitkatWhitelisted() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("c.()Z", new Object[0])).booleanValue();
        }
        // The remote device whitelist and the A/B bucket must both agree.
        if (TaopaiOrangeConfig.isRecordWhiteListDevice() && isAbTestPermitted()) {
            return true;
        }
        return false;
    }

    /**
     * ab 测试是否命中 YES 分组
     */
    private static boolean isAbTestPermitted() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("d.()Z", new Object[0])).booleanValue();
        }
        Variation variation = UTABTest.activate("taopai_android", "recording").getVariation("permit");
        if (variation != null) {
            // A variation without a value falls back to "NO", so only YES in any letter case
            // grants permission; a missing variation also yields false.
            String value = variation.getValueAsString("NO");
            TaopaiLog.logError(TAG, "abtest value :" + value);
            return value.equalsIgnoreCase("YES");
        }
        return false;
    }
}
