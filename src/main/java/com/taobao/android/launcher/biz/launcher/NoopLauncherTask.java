/*
 * Launch task whose run has no local work. It acts only when the static $ipChange field holds an
 * IpChange, and then the call is forwarded to ipc$dispatch with the receiver, application and
 * parameter map.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class NoopLauncherTask extends ConditionalTask {
    public NoopLauncherTask(String name) {
        super(name);
    }

    public static transient volatile IpChange $ipChange;

    /**
     * Throws InstantReloadException for any name, with a message formatted from the name and its
     * hash code.
     */
    public static Object ipc$super(NoopLauncherTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/ay"));
    }
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }

    }
}
