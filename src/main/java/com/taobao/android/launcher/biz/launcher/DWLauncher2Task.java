/*
 * Launch task for the second video setup stage: run creates a fresh DWLauncher2 on each call and
 * passes it the application and parameter map. When the static $ipChange field holds an IpChange,
 * the call goes to ipc$dispatch instead and the local body is skipped.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.avplayer.DWLauncher2;

import java.util.HashMap;

/**
 * Video init stage 2.
 */
public class DWLauncher2Task extends ConditionalTask {
    public DWLauncher2Task(String tag) {
        super(tag);
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        new DWLauncher2().init(application, param);
    }

    /**
     * No name is matched here, so every call ends in an InstantReloadException.
     */
    public static Object ipc$super(DWLauncher2Task task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/ax"));
    }
}
