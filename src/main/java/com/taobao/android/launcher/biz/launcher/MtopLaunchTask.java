/*
 * Launch task whose init constructs an MtopInitializer and forwards the application and parameter
 * map to it unchanged, with no condition or immediate-run flag added.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.android.middleware.compat.MtopInitializer;

import java.util.HashMap;

public class MtopLaunchTask extends ConditionalTask {
	public MtopLaunchTask(String identifier) {
		super(identifier);
	}

	@Override
	public void init(Application context, HashMap<String, Object> params) {
		new MtopInitializer().init(context, params);
	}
}
