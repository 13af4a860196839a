package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.alibaba.analytics.InitUt;
import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.statistic.TBS;

import java.util.HashMap;

import app.media.Logger4;
import com.taobao.homeai.ut.UTEventQueue;

public class UtInitTask extends ConditionalTask {

    public UtInitTask(String name) {
        super(name);
        shouldRunImmediately(true);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        new InitUt().init(application, hashMap);
        // The finish log and event are sent only after InitUt.init returns, so they are never sent
        // after an init that throws.
        Logger4.logDebug("InitUt", "UT_InitFinish");
        TBS.Ext.commitEvent("UT_InitFinish", null);//上报初始化结束
        // The queue is flushed (and set to flush on add) only after the finish event has been committed.
        UTEventQueue.instance.onInitFinished();
    }
}
