// Stand-in for the share SDK's JS bridge that opens its share menu (com.ut.share.business.StartShareMenuJsBrige): the SDK's menu is not here and no file names its actions, so it handles none.
package com.ut.share.business;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class StartShareMenuJsBrige extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
