/*
 * Defines a named ConditionalTask whose execute does nothing, so any effect comes only from the
 * base class and the name passed to it.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class EmptyInitTask extends ConditionalTask {

    public EmptyInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
    }
}
