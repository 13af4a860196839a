/*
 * Launch task that runs module setup by calling the static ModuleInitializer.init with the
 * application and parameter map. When the static $ipChange field holds an IpChange, run forwards
 * to ipc$dispatch and returns without calling it.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

import app.media.ModuleInitializer;

public class ModuleInitTask extends ConditionalTask {
    public ModuleInitTask(String name) {
        super(name);
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        ModuleInitializer.init(application, param);
    }

    /**
     * Matches no name; every call throws InstantReloadException carrying the name and its hash
     * code.
     */
    public static Object ipc$super(ModuleInitTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/bd"));
    }
}
