/*
 * Launch task that resets the primary service registry singleton and then the secondary one.
 * shouldRun and run both consult the static $ipChange field first; when it holds an IpChange, they
 * forward to ipc$dispatch and skip their own bodies.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

import app.media.PrimaryServiceRegistry;
import app.media.SecondaryServiceRegistry;

public class ServiceResetTask extends ConditionalTask {
    public ServiceResetTask(String name) {
        super(name);
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public boolean shouldRun() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.()Z",new Object[]{this})).booleanValue();
        }
        // With no dispatcher the condition is false.
        return false;
    }
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        // The primary registry is reset before the secondary one; if the first reset throws, the
        // second registry is left untouched.
        PrimaryServiceRegistry.getInstance().reset();
        SecondaryServiceRegistry.getInstance().reset();
    }

    public static Object ipc$super(ServiceResetTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/ar"));
    }
}
