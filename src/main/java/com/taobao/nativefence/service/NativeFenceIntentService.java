/*
 * An IntentService that, when its class loads, initialises the passive-location plugin's
 * Application against TaobaoApplication.sApplication. onHandleIntent passes the intent to
 * $ipChange when that hook is set and otherwise returns without further work.
 */
package com.taobao.nativefence.service;

import android.app.IntentService;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.TaobaoApplication;

import app.core.PluginLoader;

public class NativeFenceIntentService extends IntentService {

	public static transient volatile IpChange $ipChange;
    public NativeFenceIntentService() {
        // IntentService uses this name for the worker thread that runs onHandleIntent.
        super("NativeFenceIntentService");
    }

    /**
     * 加载被动定位插件的 Application
     */
    static {
        // Runs once, when the class is first loaded, before any instance is created.
        PluginLoader.forPlugin("com.taobao.passivelocation").initApplication("com.taobao.passivelocation.PassiveLocationApplication", TaobaoApplication.sApplication);
    }
    @Override
    public void onHandleIntent(Intent intent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onHandleIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
        }
    }
}
