/*
 * Launch task that only carries its identifier: init ignores both arguments and does nothing, and
 * no run condition is overridden.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class PlaceholderLaunchTask extends ConditionalTask{

	public PlaceholderLaunchTask(String identifier) {
		super(identifier);
	}

	@Override
	public void init(Application context, HashMap<String, Object> params) {

	}
}
