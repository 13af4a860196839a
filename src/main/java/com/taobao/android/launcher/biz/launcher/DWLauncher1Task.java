/*
 * Launch task for the first video setup stage, which calls the static DWLauncher1.init with the
 * application and parameter map. If the static $ipChange field holds an IpChange, run forwards its
 * receiver and arguments to ipc$dispatch and returns early instead.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.avplayer.DWLauncher1;

import java.util.HashMap;

/**
 * Video init.
 */
public class DWLauncher1Task extends ConditionalTask {
    public DWLauncher1Task(String name) {
        super(name);
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        // This is a static call, unlike the second stage, which creates a DWLauncher2 instance
        // first.
        DWLauncher1.init(application, param);
    }

    /**
     * Throws InstantReloadException whatever name is passed.
     */
    public static Object ipc$super(DWLauncher1Task task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/aw"));
    }
}
