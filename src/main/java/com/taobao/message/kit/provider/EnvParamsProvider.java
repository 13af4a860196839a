/*
 * Supplies the host environment to the kit: app identity and access keys, namespace lookup, remote
 * API map, environment type, debug and process state, background state, the current activity, a
 * rebase session limit and feature checks.
 */
package com.taobao.message.kit.provider;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import java.util.Map;

public interface EnvParamsProvider {

    public String getAppKey();

    public String getTTID();

    public long getBizCode();

    String getMtopAccessKey();

    String getMtopAccessToken();

    @NonNull
    int getNamespace(String busineType, String bizType);

    Application getApplication();

    @NonNull
    String getAusBizType();

    @NonNull
    Map<String, String> getRemoteApis();

    int getEnvType(); // 0:线下环境；1:测试环境；2：预发环境；3：线上环境

    boolean isDebug();

    boolean isMainProcess();

    boolean isDebuggerConnected();

    boolean isAppBackGround();

    boolean isAppFirstInstall();

    Activity getCurrentActivity();

    long getMaxRebaseSessionCount();

    boolean checkFeature(String tag);
}
