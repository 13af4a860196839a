/*
 * Launch task whose init passes the application and parameter map unchanged to a fresh InitABTest
 * instance, adding no run condition of its own.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.alibaba.analytics.InitABTest;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class ABTestLaunchTask extends ConditionalTask {
	public ABTestLaunchTask(String identifier) {
		super(identifier);
	}

	@Override
	public void init(Application context, HashMap<String, Object> params) {
		new InitABTest().init(context, params);
	}
}
