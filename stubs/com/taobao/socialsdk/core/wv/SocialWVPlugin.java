// Stand-in for the social SDK's JS-bridge plugin (com.taobao.socialsdk.core.wv.SocialWVPlugin): the SDK is not here and no file names its actions, so it handles none.
package com.taobao.socialsdk.core.wv;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class SocialWVPlugin extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
