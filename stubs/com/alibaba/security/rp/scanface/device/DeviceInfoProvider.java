// Stand-in for the real-person verification SDK's device info collector (com.alibaba.security.rp.scanface.device.DeviceInfoProvider): answers at once with the device's maker, model and Android version, as JSON.
package com.alibaba.security.rp.scanface.device;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoProvider {
    public interface Callback {
        void onDeviceInfo(String deviceInfo);
    }

    public static void getDeviceInfo(Context context, Callback callback) {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            // JSONObject.put only fails on non-finite numbers.
        }
        callback.onDeviceInfo(info.toString());
    }
}
