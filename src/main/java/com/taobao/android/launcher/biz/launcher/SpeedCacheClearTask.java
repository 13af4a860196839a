/*
 * Launch task that empties the private taobao_speed SharedPreferences file. The constructor flags
 * the task with shouldRunImmediately(true). Whenever the static $ipChange field holds an IpChange,
 * shouldRun and run forward to ipc$dispatch and skip their own bodies.
 */
package com.taobao.android.launcher.biz.launcher;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class SpeedCacheClearTask extends ConditionalTask {
    public SpeedCacheClearTask(String name) {
        super(name);
        shouldRunImmediately(true);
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
    /**
     * Suppresses the lint warning for calling commit instead of apply on an editor.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        SharedPreferences preferences = application.getSharedPreferences("taobao_speed", Context.MODE_PRIVATE);
        // clear drops every key in the file, and commit writes synchronously, so the file is empty
        // by the time run returns.
        preferences.edit().clear().commit();
    }

    public static Object ipc$super(SpeedCacheClearTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/am"));
    }
}
