/*
 * A ConditionalTask whose run ignores the application and extras map and does nothing; the task
 * carries only its constructor name.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class EmptyLaunchTask2 extends ConditionalTask {
    public EmptyLaunchTask2(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application application, HashMap<String,Object> hashMap){

    }

}
