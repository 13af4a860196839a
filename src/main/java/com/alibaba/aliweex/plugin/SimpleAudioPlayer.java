/*
 * A WindVane bridge plugin whose execute call either forwards to an IpChange set in $ipChange or,
 * when none is set, logs that audio playback moved to the weex audio module and returns false.
 */
package com.alibaba.aliweex.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.utils.WXLogUtils;

@Deprecated
public class SimpleAudioPlayer extends WVApiPlugin {
    /**
     * Static, so one installed IpChange redirects execute for every instance; null leaves the
     * built-in body in effect.
     */
    public static transient volatile IpChange $ipChange;

    public SimpleAudioPlayer() {
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackId) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            // The signature string selects the method to run, and the argument array passes the
            // receiver first.
            return (Boolean) change.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callbackId});
        } else {
            WXLogUtils.e("SimpleAudioPlayer has been removed, use weex audio module instead.");
            // False is returned for every action and params, so no call is ever reported as
            // handled here.
            return false;
        }
    }

    // Hot-reload hook for super calls; this class redirects none, so every lookup fails.
    public static Object ipc$super(SimpleAudioPlayer player, String methodName, Object... args) throws InstantReloadException {
        // A null name throws NullPointerException here, before the message is formatted.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/aliweex/plugin/SimpleAudioPlayer"));
    }
}
