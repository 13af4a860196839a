/*
 * A ConditionalTask that starts the AliPrivacyInitializer by creating one on each run and
 * forwarding the application and extras map to its init.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.alibaba.wireless.aliprivacyext.AliPrivacyInitializer;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class PrivacyInitTask extends ConditionalTask {
    public PrivacyInitTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application application, HashMap<String,Object> hashMap){
        // The initializer is local to this call and is not kept by the task.
        AliPrivacyInitializer privacyInitializer = new AliPrivacyInitializer();
        privacyInitializer.init(application,hashMap);
    }
}
