/*
 * A ConditionalTask whose run passes the application and extras map straight to a static call in
 * the mtopsdk.xstate package.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class MtopInitTask extends ConditionalTask {
    public MtopInitTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application context, HashMap<String, Object> ext) {
        // No exception handling here, so anything thrown propagates to whoever runs the task.
        mtopsdk.xstate.a_2.a(context, ext);
    }


}
