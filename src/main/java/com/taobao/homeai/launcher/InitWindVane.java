/*
 * Fills a WindVane system config from the environment map and the device, and picks ONLINE, PRE or
 * DAILY mode from "envIndex". It then initialises WindVaneSDK, registers the app's package config
 * and starts WindVaneManager. InitUCParam runs first, so the UC download addresses are set before
 * the SDK starts. Each environment read is wrapped in its own try, so a bad entry is logged and
 * the field keeps its prior value; only the app-key reads fall back to AppPackageInfo.getAppKey().
 */
package com.taobao.homeai.launcher;

import android.app.Application;
import android.taobao.util.d;
import android.taobao.util.f;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.h;
import android.taobao.windvane.extra.jsbridge.b;
import android.taobao.windvane.monitor.g;

import com.taobao.homeai.AppConfig;
import com.taobao.homeai.AppPackageInfo;
import com.ut.device.UTDevice;

import java.io.Serializable;
import java.util.HashMap;

import app.media.WindVaneAppConfig;
import app.media.WindVaneManager;
import app.media.WvPackageRegistry;

/**
 * 混合框架。采用WindVane
 */
public class InitWindVane implements Serializable {
    private static final String KEY_TOUT2 = " A2U/x";
    private String path = "ihome";
    public String[] ucAppkeySecs = AppConfig.ucKeys;

    public void init(Application context, HashMap<String, Object> environment) {
        h wvSysConfig = new h();
        new InitUCParam().run(context, environment);
        try {
            wvSysConfig.b = d.a(context);//获取imei
            wvSysConfig.c = d.b(context);//获取imsi
        } catch (Throwable e) {
            f.a("InitWindVane", "failed to get imei & imsi");
        }
        try {
            // A missing "ttid" throws nothing here; string concatenation turns null into the text
            // "null" followed by the suffix.
            wvSysConfig.a = (String) environment.get("ttid") + KEY_TOUT2;
        } catch (Throwable e) {
            f.a("InitWindVane", "failed to get ttid");
        }

        int envIndex = 0;
        try {
            // A missing key unboxes null and throws, and so does a non-Integer value; either way
            // the catch leaves envIndex at 0, which selects ONLINE.
            envIndex = (int) environment.get("envIndex");
        } catch (Throwable e) {
            f.a("InitWindVane", "failed to get envIndex");
        }
        // 0 selects ONLINE and 1 selects PRE, and both read "onlineAppKey"; any other value, e.g.
        // 2 or -1, selects DAILY and reads "dailyAppkey".
        if (envIndex == 0) {
            try {
                // An absent key yields null without throwing, so the fallback app key is used only
                // when the value is not a String.
                wvSysConfig.e = (String) environment.get("onlineAppKey");
            } catch (Throwable e) {
                f.a("InitWindVane", "failed to get onlineAppKey");
                wvSysConfig.e = AppPackageInfo.getAppKey();
            }
            WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
        } else if (envIndex == 1) {
            try {
                wvSysConfig.e = (String) environment.get("onlineAppKey");
            } catch (Throwable e) {
                wvSysConfig.e = AppPackageInfo.getAppKey();
                f.a("InitWindVane", "failed to get onlineAppKey");
            }
            WindVaneSDK.setEnvMode(EnvEnum.PRE);
        } else {
            try {
                wvSysConfig.e = (String) environment.get("dailyAppkey");
            } catch (Throwable e) {
                wvSysConfig.e = AppPackageInfo.getAppKey();
                f.a("InitWindVane", "failed to get dailyAppkey");
            }
            WindVaneSDK.setEnvMode(EnvEnum.DAILY);
        }

        wvSysConfig.f = null;
        wvSysConfig.g = AppPackageInfo.getAppTag();
        try {
            wvSysConfig.h = (String) environment.get("appVersion");
        } catch (Throwable e) {
            f.a("InitWindVane", "failed to get appVersion");
        }
        wvSysConfig.i = ucAppkeySecs; //uc组件相关的配置。
        wvSysConfig.d = UTDevice.getUtdid(context);//utdid
        android.taobao.windvane.jsbridge.api.d.a();
        g.init();
        b.a();
        // 初始化
        WindVaneSDK.init(context, path, 0, wvSysConfig);
        // 然后开始注册
        WvPackageRegistry.registerWvPackageAppConfig(new WindVaneAppConfig());

        // Runs last, after the SDK is initialised and the package config is registered.
        WindVaneManager.getInstance().init(context,true);
    }
}
