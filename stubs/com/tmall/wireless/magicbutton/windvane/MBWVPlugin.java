// Stand-in for the magic button's bridge plugin (com.tmall.wireless.magicbutton.windvane.MBWVPlugin), registered as "AliMagicButton": its actions show in no caller, so it takes none.
package com.tmall.wireless.magicbutton.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class MBWVPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        return false;
    }
}
