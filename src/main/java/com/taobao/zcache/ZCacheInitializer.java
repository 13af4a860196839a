/*
 * Records the app key, secret, context and environment in the global config, then acts by process.
 * Outside the main process it binds to ZCacheServer so that process reaches the cache through that
 * service. In the main process it sets up ZCacheManager over HTTP and applies the environment.
 * When $ipChange is set, the call goes to ipc$dispatch with all five arguments boxed, and nothing
 * else runs.
 */
package com.taobao.zcache;

import android.content.Context;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.ProcessUtils3;
import app.core.ZCacheLog;

public class ZCacheInitializer {
	public static transient volatile IpChange $ipChange;

	/**
	 * ZCache 初始化方法
	 *
	 * @param context 应用上下文
	 * @param env     环境
	 */
	public static void initZCache(final Context context, String appkey, String appSecret, final int env, boolean setupData) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;IZ)V",
					new Object[] { context, appkey,appSecret, new Integer(env), new Boolean(setupData) });
			return;
		}
        ZCacheLog.v("start init zcache 3.0");
		com.taobao.zcache.global.GlobalConfig.getInstance().setAppKey(appkey);
		com.taobao.zcache.global.GlobalConfig.getInstance().setAppSecret(appSecret);
		com.taobao.zcache.global.GlobalConfig.getInstance().setContext(context);
		com.taobao.zcache.global.GlobalConfig.getInstance().setEnv(env);
		// The config is filled before this branch, so both the service path and the local path see
		// the same key, secret and environment.
		if(!ProcessUtils3.isMainProcess(context))
        {
            ZCacheLog.v("子进程无需初始化zcache，启动主进程service");
            Intent intent = new Intent();
            intent.setClass(context, ZCacheServer.class);
            // BIND_AUTO_CREATE starts ZCacheServer if it is not running. The initStatus field of
            // the ZCacheConnection singleton receives the connection callbacks.
            context.bindService(intent, ZCacheConnection.getInstance().initStatus, Context.BIND_AUTO_CREATE);
        }else{

            //初始化zcache
			ZCacheManager.getInstance().setupWithHTTP(appkey,appSecret, setupData);
			ZCacheManager.getInstance().setEnv(env);
			ZCacheLog.checkDebuggable(context);
        }

	}

	
}
