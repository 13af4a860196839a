/*
 * Skips InitWindVane once the public static windVaneInited flag is set; intercept is not
 * overridden, so the base class alone decides that check.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.InterceptableTask;
import com.taobao.homeai.launcher.InitWindVane;

import java.util.HashMap;

public class WindVaneInitTask extends InterceptableTask {

    public static boolean windVaneInited = false;

    public WindVaneInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        // If init throws, the flag stays false and a later execute tries the init again.
        if (!windVaneInited) {
            new InitWindVane().init(application, hashMap);
            windVaneInited = true;
        }
    }

}
