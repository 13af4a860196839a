package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.tbpoplayer.TBPopLayer;

import java.util.HashMap;

/**
 * A launch job: makes the app's pop-up layer (TBPopLayer), which becomes the running one, and sets
 * it up for the application.
 */
public class InitTBPoplayerTask extends ConditionalTask {

    public InitTBPoplayerTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        new TBPopLayer().setup(application);
    }
}
