/*
 * Reads the "userId" entry from a launch configuration map and hands it to the shared OrangeConfig
 * instance, using an empty string whenever the entry is missing, null or not a String.
 */
package com.taobao.orange.launch;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 启动时从参数中读取 userId 并设置到 OrangeConfig
 */
public class TaobaoLaunchOrangeLogin implements Serializable {
    public static transient volatile IpChange $ipChange;

    public void init(Application application, HashMap<String, Object> configMap) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("init.(Landroid/app/Application;Ljava/util/HashMap;)V",
                    new Object[]{this, application, configMap});
            return;
        }
        String userId = "";
        // A null map throws NullPointerException and a non-String value throws ClassCastException;
        // the catch swallows both, so userId keeps its empty default.
        try {
            userId = (String) configMap.get("userId");
        } catch (Throwable throwable) {
        }
        if(userId == null) {
            userId = "";
        }
        OrangeConfig.getInstance().setUserId(userId);
    }
}
