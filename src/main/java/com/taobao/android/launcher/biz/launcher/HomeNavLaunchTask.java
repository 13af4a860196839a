/*
 * Launch task that flags itself to run immediately at construction and, in init, passes the
 * application and parameter map to a new InitIHomeNav instance.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.launcher.InitIHomeNav;

import java.util.HashMap;

public class HomeNavLaunchTask extends ConditionalTask {

    public HomeNavLaunchTask(String identifier) {
        super(identifier);
        // Set in the constructor, so the flag is already in place on every instance before init
        // could be called.
        shouldRunImmediately(true);
    }

    @Override
    public void init(Application context, HashMap<String, Object> params) {
        new InitIHomeNav().init(context,params);
    }
}
