/*
 * Android service that resolves WindVane bridge names to plugin classes; only the name
 * "RangerWindvaneService" resolves, to RangerWindvaneService, and every other name gives null.
 */
package com.taobao.ranger3.jsbridge;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.taobao.windvane.jsbridge.IJsBridgeService;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.text.TextUtils;

import java.io.Serializable;

public class DynamicJsbridgeService extends Service implements IJsBridgeService, Serializable {

	@Override
	public Class<? extends WVApiPlugin> getBridgeClass(String bridgeName) {
		if (TextUtils.isEmpty(bridgeName)) {
			return null;
		}
		if (bridgeName.equals("RangerWindvaneService")) {
			return RangerWindvaneService.class;
		}
		return null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}
}
