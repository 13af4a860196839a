package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.launcher.InitPreLoadHomeActivity;

import java.util.HashMap;

/**
 * Readies the home screen ahead of it: the fragment library, the page routes and the home tab's
 * page; its work stands in com.taobao.homeai.launcher.InitPreLoadHomeActivity.
 */
public class InitPreloadIHomeHomeActivityTask extends ConditionalTask {

    public InitPreloadIHomeHomeActivityTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        new InitPreLoadHomeActivity().init(application, params);
    }
}
