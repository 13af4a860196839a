/*
 * Registers RangerWindvaneService with WindVane under the name "RangerWindvaneService", passing
 * the plugin's own class loader so the named class can be loaded.
 */
package com.taobao.ranger3.jsbridge;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.ranger3.util.MtopRequester;
import com.taobao.ranger3.util.RangerLog;

import app.media.IoUtils3;

/**
 * 注册 Ranger 提供的 JS Bridge。
 */
public class JsBridgeRegistrar {
	public static void register() {
		try {
			WVPluginManager.registerPlugin("RangerWindvaneService", "com.taobao.ranger3.jsbridge.RangerWindvaneService", RangerWindvaneService.class.getClassLoader());
			RangerLog.info("JsBridgeRegisterSuccess");
		} catch (Throwable ex) {
			MtopRequester.reportException("JsBridgeRegister", "", ex);
			RangerLog.error("JsBridgeRegisterFail:" + IoUtils3.getStackTraceString(ex));
		}
	}
}
