/*
 * A ConditionalTask that delegates to the middleware compat AusInitializer, creating one on each
 * run and passing the application and extras map to its init.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.android.middleware.compat.AusInitializer;

import java.util.HashMap;

public class AusInitTask extends ConditionalTask {
    public AusInitTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application application, HashMap<String,Object> hashMap){
        // The initializer is local to this call, so this task keeps no reference between runs.
        AusInitializer ausInitializer =  new AusInitializer();
        ausInitializer.init(application, hashMap);
    }
}
