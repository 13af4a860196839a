/*
 * Opens three SharedPreferences files by name in private mode and reads nothing from them; Android
 * caches each returned instance per name, so later callers using the same names get that same
 * instance.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;
import android.content.Context;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.android.launcher.common.LauncherRuntime;

import java.util.HashMap;

public class SharedPrefsWarmupTask extends ConditionalTask {

    public SharedPrefsWarmupTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        // LauncherRuntime.context must be set before this runs. The returned preferences are
        // unused.
        Context context = LauncherRuntime.context;
        // A null LauncherRuntime.context makes this line throw NullPointerException, and the two
        // later files are then not opened.
        context.getSharedPreferences("com.taobao.tao.welcome.Welcome", Context.MODE_PRIVATE);
        context.getSharedPreferences("sp_poplayer_info_xxx", Context.MODE_PRIVATE);
        context.getSharedPreferences("alibc_flowcustoms", Context.MODE_PRIVATE);
    }
}
