/*
 * Launch task with no work of its own: isAsync reports false and execute does nothing unless the
 * static $ipChange hook is set, in which case both methods forward to the hook and return its
 * answer.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class EmptyIdleTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public EmptyIdleTask(String str) {
        super(str);
    }

    @Override
    public boolean isAsync() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        // Without a hook this task is always reported as not asynchronous.
        return false;
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
        }
    }
}
