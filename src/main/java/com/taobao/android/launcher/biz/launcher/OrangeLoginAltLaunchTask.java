/*
 * Launch task whose init builds a TaobaoLaunchOrangeLogin, the same initializer
 * OrangeLoginLaunchTask uses, and passes it the application and parameter map unchanged.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.orange.launch.TaobaoLaunchOrangeLogin;

import java.util.HashMap;

public class OrangeLoginAltLaunchTask extends ConditionalTask {
	public OrangeLoginAltLaunchTask(String identifier) {
		super(identifier);
	}

	@Override
	public void init(Application context, HashMap<String, Object> params) {
		new TaobaoLaunchOrangeLogin().init(context, params);
	}
}
