/*
 * Reacts to the login-success broadcast by starting a named background thread that asks
 * GeofenceBusinessProxy to pull fence data from the server with reason "login", then calls
 * initContext on the scene container.
 */
package com.taobao.geofence.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.geofence.offline.business.GeofenceBusinessProxy;
import com.taobao.passivelocation.utils.Log;
import com.taobao.scene.container.Container;

import tb.GlobalContext;

/**
 * 地理围栏 登录成功之后监听器，发起拉取任务
 * 
 */
public class LoginSuccessReceiver extends BroadcastReceiver {

	private final String loginAction = "NOTIFY_LOGIN_SUCCESS";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("lbs_sdk.LoginSucessReceiver", "[onReceive] User login Success!");
		// The log above fires for every action, but only this exact action starts the work, which
		// runs on its own thread so onReceive can return at once.
		if (loginAction.equals(intent.getAction())) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 拉取围栏信息
					new GeofenceBusinessProxy(GlobalContext.getContext()).pullDataFromServer("login");
					Container.getContainerInstance().initContext();
				}
			}, "login_success_thread").start();
		}
	}
}
