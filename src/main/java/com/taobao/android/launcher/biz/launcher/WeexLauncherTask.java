/*
 * Launch task that calls ReflectiveInitializer.init with the dotted name com.alibaba.dynamic.weex,
 * so no type from that package is referenced here; neither the application nor the parameter map
 * is passed. shouldRun and run forward to ipc$dispatch whenever the static $ipChange field holds
 * an IpChange.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

import com.taobao.android.launcher.biz.ReflectiveInitializer;

public class WeexLauncherTask extends ConditionalTask {
    public WeexLauncherTask(String name) {
        super(name);
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public boolean shouldRun() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.()Z",new Object[]{this})).booleanValue();
        }
        // Without a dispatcher the condition is false.
        return false;
    }
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        // The target is named by a plain string, so renaming it is not caught at compile time.
        ReflectiveInitializer.init("com.alibaba.dynamic.weex");
    }

    public static Object ipc$super(WeexLauncherTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/al"));
    }
}
