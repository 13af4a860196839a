/*
 * A non-blocking launch task whose execute calls startConfig on the shared HResourceManager
 * instance; the application and parameter map it receives are not used.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.hresource.HResourceManager;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class HResourceCleanupTask extends LaunchTask {

    public HResourceCleanupTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {

        HResourceManager.getInstance().startConfig();
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
