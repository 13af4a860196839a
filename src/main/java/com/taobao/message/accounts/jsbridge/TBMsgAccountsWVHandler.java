package com.taobao.message.accounts.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;

public class TBMsgAccountsWVHandler extends c {
    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {

        // Posts a ZyEvent for this action and reports success; every other action returns false.
        if ("sendGuideCardStatesChanged".equals(action)) {
            de.greenrobot.event.EventBus.getDefault().post(new ZyEvent("sendGuideCardStatesChanged"));
            wvCallBackContext.success();
            return true;
        }


        return false;
    }
}
