/*
 * Launch task flagged in its constructor to run immediately, whose init forwards the application
 * and parameters to a new MtopLifeCycleInitializer, while shouldRun is overridden to return false
 * unconditionally.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.android.middleware.compat.MtopLifeCycleInitializer;

import java.util.HashMap;

public class MtopLifeCycleLaunchTask extends ConditionalTask {
	public MtopLifeCycleLaunchTask(String identifier) {
		super(identifier);
		shouldRunImmediately(true);
	}

	@Override
	public void init(Application context, HashMap<String, Object> params) {
		new MtopLifeCycleInitializer().init(context, params);
	}

	@Override
	public boolean shouldRun() {
		return false;
	}
}
