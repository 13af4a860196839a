/*
 * Startup entry point: init calls RangerConnector.bindRangerService, which takes the Application
 * from Globals; when $ipChange is set, init instead forwards this, the application and params to
 * its dispatch.
 */
package com.taobao.ranger.api;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;

public class Launcher_4_1flow_6_RangerInitializer implements Serializable {
    public static transient volatile IpChange $ipChange;


    public void init(Application application, HashMap<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("init.(Landroid/app/Application;Ljava/util/HashMap;)V",
                    new Object[]{this, application, params});
        } else {
            RangerConnector.bindRangerService();
        }

    }


}
