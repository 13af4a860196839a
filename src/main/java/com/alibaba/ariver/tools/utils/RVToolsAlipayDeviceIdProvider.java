/*
 * Supplies a device identifier by reflectively calling getInstance and then getImei on
 * com.alipay.mobile.common.info.DeviceInfo. The result is cached in a static field that all
 * instances share. When the static $ipChange field holds an IpChange, getDeviceId hands the call
 * to its ipc$dispatch and skips the cache.
 */
package com.alibaba.ariver.tools.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class RVToolsAlipayDeviceIdProvider implements RVToolsDeviceIdProvider {
    public static transient volatile IpChange $ipChange;

    private static String deviceId = "";

    @Override
    public String getDeviceId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getDeviceId.()Ljava/lang/String;",new Object[]{this});
        }
        // Only a non-empty value counts as cached, so a failed lookup, which yields "", is retried
        // on the next call.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = readImei();
        }
        return deviceId;
    }

    private String readImei() {
        String imei = "";
        Class clz = null;
        try {
            clz = Class.forName("com.alipay.mobile.common.info.DeviceInfo");
            Method getInstMethod = clz.getDeclaredMethod("getInstance");
            Object deviceInfoObj = getInstMethod.invoke(null);

            Method getImeiMethod = clz.getDeclaredMethod("getImei");
            imei = (String) getImeiMethod.invoke(deviceInfoObj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return imei;
    }
}
