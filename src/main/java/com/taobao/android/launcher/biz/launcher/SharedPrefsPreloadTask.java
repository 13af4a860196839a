/*
 * Launch task that opens three named private SharedPreferences files and discards each result, so
 * those files are loaded and cached before other code asks for them.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;
import android.content.Context;

import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.android.launcher.common.LauncherRuntime;

import java.util.HashMap;

public class SharedPrefsPreloadTask extends LaunchTask  {
    public SharedPrefsPreloadTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        // Reads LauncherRuntime.context, not the application argument, so that context must be set
        // first.
        Context context = LauncherRuntime.context;
        context.getSharedPreferences("com.taobao.tao.welcome.Welcome", Context.MODE_PRIVATE);
        context.getSharedPreferences("sp_poplayer_info_xxx", Context.MODE_PRIVATE);
        context.getSharedPreferences("alibc_flowcustoms", Context.MODE_PRIVATE);
    }
}
