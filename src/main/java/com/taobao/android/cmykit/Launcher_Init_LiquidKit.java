/*
 * Startup hook that calls LiquidBootstrap.init and prints and swallows any Exception, so a failed
 * setup does not reach the caller. The application and map arguments are used only when the call
 * is forwarded to ipc$dispatch.
 */
package com.taobao.android.cmykit;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;

public class Launcher_Init_LiquidKit implements Serializable {
    public static transient volatile IpChange $ipChange;

    public void init(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                LiquidBootstrap.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
        }
    }
}
