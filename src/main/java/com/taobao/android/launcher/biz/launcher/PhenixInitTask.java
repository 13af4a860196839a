/*
 * Launcher task whose run hands the Application and extra map to a new InitPhenix.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.launcher.InitPhenix;

import java.util.HashMap;

public class PhenixInitTask extends ConditionalTask {
    public PhenixInitTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> extra) {
        new InitPhenix().init(application, extra);
    }

    /**
     * Reports true with no check of state, where several sibling tasks report false.
     */
    @Override
    public boolean shouldRun() {
        return true;
    }
}
