package com.alibaba.ariver.tools.core;

import com.alibaba.ariver.app.api.activity.StartClientBundle;

/**
 * What an RVTools debugging session was started with: its mode and the mini-app's start bundle.
 */
public class RVToolsStartParam {

    private final RVToolsStartMode startMode;
    private final StartClientBundle tinyAppStartClientBundle;

    public RVToolsStartParam(RVToolsStartMode startMode, StartClientBundle tinyAppStartClientBundle) {
        this.startMode = startMode;
        this.tinyAppStartClientBundle = tinyAppStartClientBundle;
    }

    public RVToolsStartMode getStartMode() {
        return startMode;
    }

    public StartClientBundle getTinyAppStartClientBundle() {
        return tinyAppStartClientBundle;
    }
}
