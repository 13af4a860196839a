/*
 * Decides whether this device may record, returning one of the four status codes from
 * getSupportStatus. The checks run in a fixed order: the TaopaiConfig switch, a KitKat SDK floor,
 * then a model whitelist plus an A/B test for devices below Lollipop, and finally a model
 * blacklist. Each static method first hands its call to $ipChange when that is set. The reason for
 * a refusal is logged through LogUtils2.
 */
package com.taobao.taopai.business.util;

import android.os.Build;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.LogUtils2;

/**
 * 设备支持类
 * 检测设备对淘拍的支持情况
 */

public class DeviceSupport
 {
    public static final String TAG = "TaoPaiUtil";

    /**
     * Return codes of getSupportStatus; callers compare the result against these values.
     */
    public static final int SUPPORT = 0;
    public static final int LOW_SDK_VERSION = 1;
    public static final int NOT_SUPPORTED_PHONE = 2;
    public static final int OTHER_FACTOR = 3;

    /**
     * When non-null, each method here forwards its call to this object's ipc$dispatch and returns
     * that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 是否支持录制
     * 1、检查系统版本
     * 2、服务器下发配置
     * 3、abTest配置
     * @return 0 表示可以；1 表示系统版本号过低，2 表示机型不支持，3 表示其他因素
     */
    public static int getSupportStatus() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.()I",new Object[]{})).intValue();
        }
        // Every branch below overwrites this value, so only the check chain decides the result.
        int status = NOT_SUPPORTED_PHONE;
        LogUtils2.logError(TAG, "当前机型为：" + Build.MODEL);

        // The first failing check sets the code, so a device with the switch off reports 3 even if
        // its SDK is also too low. For example, SDK 19 on a non-whitelisted model gives 2, and SDK
        // 21 on a model that is not blacklisted gives 0.
        if (!TaopaiConfig.isTaopaiOpen()) {
            status = OTHER_FACTOR;
            LogUtils2.logError(TAG, "orange 关闭了淘拍");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            status = LOW_SDK_VERSION;
            LogUtils2.logError(TAG, "淘拍暂不支持当前系统版本：" + Build.VERSION.SDK_INT);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                && !isKitKatWhitelisted()) {
            // Reached only for SDK 19 and 20 devices whose model fails the whitelist-and-A/B
            // check.
            status = NOT_SUPPORTED_PHONE;
            LogUtils2.logError(TAG, "在 orange KITKAT 白名单中");
        } else if (TaopaiConfig.isModelInRecordBlackList()) {
            status = NOT_SUPPORTED_PHONE;
            LogUtils2.logError(TAG, "在 orange 黑名单中");
        } else {
            status = SUPPORT;
        }
        return status;
    }

    /**
     * 判断kitkat是否在白名单中
     */
    private static boolean isKitKatWhitelisted() {
       IpChange ipChange = $ipChange;
       if(ipChange != null) {
           return(Boolean)ipChange.ipc$dispatch("b.()Z",new Object[]{});
       } 
        // Both conditions must hold, and the A/B test is queried only for whitelisted models.
        if (!TaopaiConfig.isModelInRecordWhiteList()) {
            return false;
        }
        if (!isAbTestPermitted()) {
            return false;
        }
        return true;
    }

    /**
     * abtest是否允许
     */
    private static boolean isAbTestPermitted() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return(Boolean)ipChange.ipc$dispatch("c.()Z",new Object[]{});
        }
        boolean permitted = false;
        // Reads the "permit" variation of the "recording" experiment in "taopai_android"; a
        // missing variation leaves the result false.
        Variation variation = UTABTest.activate("taopai_android", "recording").getVariation("permit");
        if (variation != null) {
            // "NO" is the fallback when the variation has no string value; only a case-insensitive
            // "YES" grants permission.
            String value = variation.getValueAsString("NO");
            LogUtils2.logError(TAG, "abtest value :" + value);
            if (value.equalsIgnoreCase("YES")) {
                return true;
            }
        }
        return permitted;
    }

}
