/*
 * Runs early startup work in sequence: OAID setup, the screenshot monitor, white-screen monitoring
 * built from the caller's extras, a CPU-architecture tracking event and finally the debug tool.
 */
package com.taobao.homeai.launcher;

import android.app.Application;

import com.taobao.homeai.foundation.utils.LogUtils2;
import com.taobao.homeai.utils.OaidHelper;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.monitor.terminator.common.ApmEnvironment;

import java.io.Serializable;
import java.util.HashMap;

import app.media.AppConfigInitializer;
import app.media.CpuUtils;
import app.media.ScreenshotMonitor;
import app.media.WhiteScreenInitializer;

public class InitPhenix implements Serializable {

    public void init(Application application, HashMap<String, Object> extras){
        OaidHelper.initOaid(application);
        LogUtils2.debug("InitPhenix", " start");
        ScreenshotMonitor.getInstance().init(application.getApplicationContext());
        long now = System.currentTimeMillis();
        initWhiteScreen(application, extras);
        HashMap<String, String> params = new HashMap<>();
        int cpuArch = CpuUtils.getCpuArch();
        // The architecture number is turned into a string because the tracking parameters map
        // holds only strings.
        params.put("cpuArch", String.valueOf(cpuArch));
        TrackingUtils.trackCustomEvent("iHome_cpu", "cpuArch", params);

        InitDebugTool debugTool = new InitDebugTool();
        debugTool.init(application);
    }


    private void initWhiteScreen(Application application, HashMap<String, Object> extras) {
        // ApmEnvironment gets the application context before the text lists are loaded and
        // WhiteScreenInitializer runs with the extras.
        ApmEnvironment.getInstance().setContext(application);
        AppConfigInitializer appConfigInitializer = new AppConfigInitializer();
        appConfigInitializer.loadTextLists();
        new WhiteScreenInitializer(extras).run();
    }
}
