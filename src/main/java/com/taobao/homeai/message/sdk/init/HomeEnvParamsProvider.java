/*
 * Supplies environment values to the message SDK. Most answers are constants. The rest come from
 * AppConfig, AppPackageInfo, AppGlobals, ForegroundUtils and ApmFacade, read fresh on each call
 * with nothing cached here.
 */
package com.taobao.homeai.message.sdk.init;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import com.taobao.homeai.AppConfig;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.application.common.ApmFacade;
import com.taobao.message.kit.provider.EnvParamsProvider;

import java.util.Map;

import app.core.ForegroundUtils;

public class HomeEnvParamsProvider implements EnvParamsProvider {
    @Override
    public boolean isDebug() {
        return AppConfig.isDebug;
    }

    @Override
    public boolean isDebuggerConnected() {
        return false;
    }

    @Override
    public long getBizCode() {
        return 70;
    }

    @Override
    public String getTTID() {
        return AppPackageInfo.getTtid();
    }

    @Override
    public String getAppKey() {
        return AppPackageInfo.getAppKey();
    }

    @Override
    public Application getApplication() {
        return AppGlobals.getApplication();
    }

    @Override
    public boolean isAppBackGround() {
        // Background is simply the negation of ForegroundUtils' foreground check on the global
        // application.
        if(ForegroundUtils.isForeground(getApplication())){
            return false;
        }
        return true;
    }

    @Override
    public String getMtopAccessKey() {
        return "7w32BzCg/bE=";
    }

    @Override
    public String getMtopAccessToken() {
        return "QBA7OFnzhnk=";
    }

    @Override
    public long getMaxRebaseSessionCount() {
        return 0;
    }

    @NonNull
    @Override
    public String getAusBizType() {
        return "";
    }

    @NonNull
    @Override
    public Map<String, String> getRemoteApis() {
        return null;
    }

    @NonNull
    @Override
    public int getNamespace(String bizCode, String bizType) {
        // The namespace is the same for every bizCode and bizType pair.
        return 1001;
    }

    @Override
    public boolean isAppFirstInstall() {
        return false;
    }

    @Override
    public int getEnvType() {
        // PRODUCT maps to 0; any other environment, for example STAGE, maps to 1.
        return AppPackageInfo.getEnv() == AppPackageInfo.Env.PRODUCT ? 0 : 1;
    }

    @Override
    public boolean isMainProcess(){

        try {
            // The answer is whatever the debuggable check returns for the application; if that
            // check throws, the trace is printed and the method falls through to true.
            return AppGlobals.isDebuggable(AppGlobals.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean checkFeature(String feature){
        // Every feature name is reported as enabled.
        return true;
    }

    @Override
    public Activity getCurrentActivity() {
        return ApmFacade.getCurrentActivity();
    }
}
