/*
 * Handles WindVane JavaScript bridge calls that change the app's login state. execute compares the
 * action name and asks the IHomeLogin singleton either to start the default login or to log out.
 * When the static $ipChange hook is set, execute hands the whole call to it and returns its boxed
 * result.
 */
package com.taobao.android.cmykit.wv;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.beans.impl.IHomeLogin;

public class LoginPlugin extends WVApiPlugin {
    public static transient volatile IpChange $ipChange;

    public static final String NAME = "aluWVJSBridge";

    public LoginPlugin() {
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        IpChange ipChange$$ = $ipChange;
        // An installed hook takes over the call, so the action checks below never run.
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return ((Boolean) ipChange$$.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback})).booleanValue();
        }
        if ("sdkLogin".equals(action)) {
            IHomeLogin.getInstance().loginDefault();
        } else if ("logout".equals(action)) {
            IHomeLogin.getInstance().logout();
        }
        // Unknown actions, including a null action, do nothing here but still report true.
        return true;
    }

    /**
     * Never returns normally: it always throws InstantReloadException naming the method, its hash
     * code and this class.
     */
    public static Object ipc$super(LoginPlugin plugin, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/cmykit/wv/LoginPlugin"));
    }
}
