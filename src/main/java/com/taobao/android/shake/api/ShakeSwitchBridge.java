/*
 * Exposes a WindVane JS bridge plugin whose only recognised action is enableShake, which takes a
 * JSON parameter string. execute routes by action name and tells WindVane whether it handled the
 * action.
 */
package com.taobao.android.shake.api;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ShakeSwitchBridge extends WVApiPlugin {
    public static transient volatile IpChange $ipChange;

    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callbackContext})).booleanValue();
        } else if (TextUtils.isEmpty(action)) {
            return false;
        } else {
            // Returns true for enableShake whatever the parameters contain; any other action, and
            // an empty or null one, returns false.
            if (TextUtils.equals(action, "enableShake")) {
                enableShake(params);
                return true;
            }
            return false;
        }
    }

    /**
     * synchronized serialises calls on the same bridge instance.
     */
    public synchronized void enableShake(String params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("enableShake.(Ljava/lang/String;)V", new Object[]{this, params});
            return;
        }
        try {
            // A null or malformed parameter string, or a missing enable key, is caught here and
            // the method carries on to ShakeSwitchManager.getInstance. With a missing key,
            // getBoolean gives null and booleanValue throws.
            JSON.parseObject(params).getBoolean("enable").booleanValue();
        } catch (Exception e) {
        }
        ShakeSwitchManager.getInstance();
    }

    public static Object ipc$super(ShakeSwitchBridge bridge, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/shake/api/ShakeSwitchBridge"));
    }
}
