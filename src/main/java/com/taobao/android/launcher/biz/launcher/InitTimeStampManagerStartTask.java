package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.foundation.servertime.TimeStampManager2;

import java.util.HashMap;

/**
 * Starts the sync of the server clock (TimeStampManager2), which later reads of the server time
 * go on from.
 */
public class InitTimeStampManagerStartTask extends ConditionalTask {

    public InitTimeStampManagerStartTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        TimeStampManager2.getInstance().startSyncIfIdle();
    }
}
