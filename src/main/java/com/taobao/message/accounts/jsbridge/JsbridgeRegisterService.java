/*
 * Android Service that hands out JS bridge handler classes by name. Its onBind returns null, so
 * clients cannot bind to it. getBridgeClass returns a class only for the two exact handler names
 * it checks, and returns null for a null, empty or any other name.
 */
package com.taobao.message.accounts.jsbridge;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.b;
import android.taobao.windvane.jsbridge.c;
import android.text.TextUtils;

public class JsbridgeRegisterService extends Service implements b {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public Class<? extends c> getBridgeClass(final String name) {
        if (!TextUtils.isEmpty(name)) {
            if ("TBMsgAccountsWVHandler".equals(name)) {
                return TBMsgAccountsWVHandler.class;
            } else if ("TBIMBARelationServiceWVHandler".equals(name)) {
                return TBIMBARelationServiceWVHandler.class;
            }
        }
        return null;
    }
}
