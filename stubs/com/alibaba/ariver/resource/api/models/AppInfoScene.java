// Stand-in for the mini-app engine's app scenes (com.alibaba.ariver.resource.api.models.AppInfoScene): which version of an app a launch opens, as its nbsn start parameter names it (DEBUG, TRIAL, REVIEW, any other the online one).
package com.alibaba.ariver.resource.api.models;

import android.os.Bundle;

import com.alibaba.ariver.kernel.common.utils.BundleUtils;

public enum AppInfoScene {
    ONLINE,
    DEBUG,
    TRIAL,
    REVIEW;

    public static AppInfoScene extractScene(Bundle startParams) {
        String scene = BundleUtils.getString(startParams, "nbsn");
        for (AppInfoScene value : values()) {
            if (value.name().equalsIgnoreCase(scene)) {
                return value;
            }
        }
        return ONLINE;
    }
}
