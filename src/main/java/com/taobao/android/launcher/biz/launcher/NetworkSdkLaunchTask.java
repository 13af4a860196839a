/*
 * Launch task whose init calls the static NetworkSdkSetting.init with the application and
 * parameter map; it creates no initializer instance and keeps the inherited run condition.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import anetwork.channel.http.NetworkSdkSetting;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class NetworkSdkLaunchTask extends ConditionalTask {
	public NetworkSdkLaunchTask(String identifier) {
		super(identifier);
	}

	@Override
	public void init(Application context, HashMap<String, Object> params) {
		NetworkSdkSetting.init(context, params);
    }
}
