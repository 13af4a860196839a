/*
 * Launch task that sets up the databoard by calling init on a new InitDataboard with the
 * application and parameter map. An IpChange in the static $ipChange field takes over run through
 * ipc$dispatch, and the local body is then skipped.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.alibaba.databoard.InitDataboard;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

/**
 * Init databoard.
 */
public class DataboardTask extends ConditionalTask {
    public DataboardTask(String tag) {
        super(tag);
    }

    /**
     * One field for the whole class, read on every run; volatile so a change made on another
     * thread is seen.
     */
    public static transient volatile IpChange $ipChange;
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        new InitDataboard().init(application, param);
    }

    public static Object ipc$super(DataboardTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/az"));
    }
}
