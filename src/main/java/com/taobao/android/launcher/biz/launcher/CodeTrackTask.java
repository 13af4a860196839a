/*
 * Launch task that starts code tracking through CodeTrackLauncher and passes it the application
 * and parameter map unchanged. Whenever the static $ipChange field holds an IpChange, run forwards
 * to $ipChange.ipc$dispatch instead and returns without running the local body.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.codetrack.CodeTrackLauncher;

import java.util.HashMap;

/**
 * Init code track
 */
public class CodeTrackTask extends ConditionalTask {
    public CodeTrackTask(String tag) {
        super(tag);
    }

    /**
     * Static and volatile, so one assignment redirects run for all instances and is visible across
     * threads.
     */
    public static transient volatile IpChange $ipChange;
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        new CodeTrackLauncher().init(application, param);
    }

    public static Object ipc$super(CodeTrackTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/ao"));
    }
}
