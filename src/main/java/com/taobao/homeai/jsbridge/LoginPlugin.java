/*
 * Handles the sdkLogin and logout bridge actions by calling the IHomeLogin singleton, then reports
 * success at once.
 */
package com.taobao.homeai.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.homeai.beans.impl.IHomeLogin;

public class LoginPlugin extends WVApiPlugin {

    public static final String NAME = "";

    @Override
    public boolean execute(final String action, final String params, WVCallBackContext callBackContext) {

        if ("sdkLogin".equals(action)) {
            IHomeLogin.getInstance().loginWithFlag(true);

        } else if ("logout".equals(action)) {
            IHomeLogin.getInstance().logout();
        }
        // Success and true are returned for every action, unknown ones included, as soon as the
        // IHomeLogin call itself returns.
        callBackContext.success();
        return true;
    }

}
