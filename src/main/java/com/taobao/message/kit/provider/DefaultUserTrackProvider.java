/*
 * Fallback UserTrackProvider that records page entries, page exits and control clicks only as
 * debug log lines through MessageLog under the tag "DefaultUserTrack". Nothing is sent to any
 * tracker. Each method logs only when MessageLog.isDebug() is true and otherwise does nothing.
 * When $ipChange is set, each call is passed to it instead and nothing is logged.
 */
package com.taobao.message.kit.provider;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;

import java.util.Map;

/**
 * 默认的UT跟踪器
 *
 */
public class DefaultUserTrackProvider implements UserTrackProvider {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "DefaultUserTrack";

    /**
     * 进入一个Activity
     *
     * @param activity 页面
     * @param name   页面名称，例如 ActivityMessageXXX
     */
    @Override
    public void enterPage(Activity activity, String name){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("enterPage.(Landroid/app/Activity;Ljava/lang/String;)V", new Object[]{this, activity, name});
        } else if (MessageLog.isDebug()) {
            // Only the passed name is logged; the activity argument is not read.
            MessageLog.d(TAG, "enterPage:" + name);
        }
    }

    /**
     * 离开一个Activity
     *
     * @param activity 页面
     */
    @Override
    public void leavePage(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("leavePage.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else if (MessageLog.isDebug()) {
            // The page name is the activity's class simple name, so a null activity throws
            // NullPointerException here when debug logging is on.
            MessageLog.d(TAG, "leavePage:" + activity.getClass().getSimpleName());
        }
    }

    /**
     * 控件点击事件
     *
     * @param name    控件点击对应的页面
     * @param control 控件名称，例如Gallery
     */
    @Override
    public void ctrlClick(String name, String control) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ctrlClick.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, name, control});
        } else if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "ctrlClick:" + name + ", " + control);
        }
    }

    /**
     * 控件点击事件
     *
     * @param name    控件点击对应的页面
     * @param control 控件名称，例如Gallery
     * @param args args
     *
     */
    @Override
    public void ctrlClick(String name, String control, Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ctrlClick.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, name, control, args});
        } else if (MessageLog.isDebug()) {
            // The args map enters the line through string concatenation, so its toString form is
            // logged and a null map prints as "null".
            MessageLog.d(TAG, "ctrlClick:" + name + ", " + control + ", " + args);
        }
    }
}
