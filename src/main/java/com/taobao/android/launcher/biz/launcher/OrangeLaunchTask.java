/*
 * Launch task whose init builds a TaobaoLaunchOrange and hands it the application and parameter
 * map; shouldRun and the immediate-run setting are inherited unchanged.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.orange.launch.TaobaoLaunchOrange;

import java.util.HashMap;

public class OrangeLaunchTask extends ConditionalTask {
	public OrangeLaunchTask(String identifier) {
		super(identifier);
	}

	@Override
	public void init(Application context, HashMap<String, Object> params) {
		new TaobaoLaunchOrange().init(context, params);
	}
}
