/*
 * Launch task whose body hands the application and parameter map to InitClipShare. Both shouldRun
 * and run first test the static $ipChange field; when it holds an IpChange, the call goes to
 * ipc$dispatch with the receiver and arguments packed in an array, and the local body is skipped.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.launcher.InitClipShare;

import java.util.HashMap;

/**
 * Clip share task
 */
public class ClipShareTask extends ConditionalTask {
    public ClipShareTask(String name) {
        super(name);
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public boolean shouldRun() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.()Z",new Object[]{this})).booleanValue();
        }
        // With no dispatcher set, the condition is reported as false.
        return false;
    }
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        new InitClipShare().init(application, param);
    }

    /**
     * Throws InstantReloadException for every name it is given.
     */
    public static Object ipc$super(ClipShareTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/an"));
    }
}
