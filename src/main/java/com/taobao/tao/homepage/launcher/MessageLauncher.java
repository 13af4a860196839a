/*
 * Runs message initialization by handing the application and its parameter map to a new
 * Launcher_InitMessage, logging before and after.
 */
package com.taobao.tao.homepage.launcher;

import android.app.Application;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.message.launcher.Launcher_InitMessage;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Sdk初始化的统一入口
 */
public class MessageLauncher implements Serializable {
    public static transient volatile IpChange $ipChange;


    private static final String TAG = "MessageLauncher";

    /**
     * 初始化Message
     */
    public void init(Application app, HashMap<String, Object> initParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, app, initParams});
            return;
        }
        Log.e(TAG, "run start");
        // Each init call creates a fresh Launcher_InitMessage, and nothing is kept on this object.
        new Launcher_InitMessage().init(app, initParams);
        Log.e(TAG, "run end");
    }

}
