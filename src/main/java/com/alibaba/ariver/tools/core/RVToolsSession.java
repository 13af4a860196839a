/*
 * Holds a diagnostic session's start parameter and session info, each set through its own setter.
 * The derived getters dereference these fields directly, so the matching setter must be called
 * before the session id, bundle or network mode is read.
 */
package com.alibaba.ariver.tools.core;

import android.os.Bundle;

import com.alibaba.ariver.app.api.activity.StartClientBundle;

/**
 * 记录诊断会话中的上下文信息
 */
public class RVToolsSession {

    private RVToolsStartParam startParam;
    private SessionInfo info;

    public RVToolsStartParam getStartParam() {
        return startParam;
    }

    public SessionInfo getInfo() {
        return info;
    }

    public void setStartParam(RVToolsStartParam param){
        this.startParam = param;
    }

    public void setInfo(SessionInfo info) {
        this.info = info;
    }

    public String getSessionId(){
        return info.getSessionId();
    }

    public StartClientBundle getStartClientBundle(){
        return startParam.getTinyAppStartClientBundle();
    }

    public Bundle getStartParams(){
        return getStartClientBundle().startParams;
    }

    public boolean isNetworkMode(){
        return getStartParam().getStartMode() == RVToolsStartMode.NETWORK;
    }

}
