/*
 * Launch task whose init builds a TaobaoLaunchOrangeIdle and passes it the application and
 * parameter map, with the inherited run condition and no immediate-run flag.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.orange.launch.TaobaoLaunchOrangeIdle;

import java.util.HashMap;

public class OrangeIdleLaunchTask extends ConditionalTask {
	public OrangeIdleLaunchTask(String identifier) {
		super(identifier);
	}

	@Override
	public void init(Application context, HashMap<String, Object> params) {
		new TaobaoLaunchOrangeIdle().init(context, params);
	}
}
