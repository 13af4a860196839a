/*
 * Forwards PHA tracking calls to the UT analytics default tracker. The event methods build a hit
 * (original custom, custom or control) and send it. The page methods map one-to-one onto tracker
 * page calls: appear, disappear, skip, and updates to the current page's URL, name, properties and
 * utparam or to the next page's values. redirectUri marks the page as appeared, sets its URL and
 * copies any "scm" query parameter into the page properties.
 */
package com.taobao.android.cmykit.pha;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.pha.core.PhaRouter;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

import app.media.PhaLogger;

/**
 * 埋点实现，统一调用UT默认Tracker
 */
public class UserTrackAdapter2 implements PhaRouter {
    @Override
    public void logEvent(String param1, int param2, String param3, String param4, String param5, Map<String, String> args) {
        // An empty page name or a non-positive event id drops the event with only a debug log;
        // nothing is sent.
        if (TextUtils.isEmpty(param1)) {
            PhaLogger.logDebug("TBUserTrack", "Param pageName shouldn't be empty.");
            return;
        }
        if (param2 <= 0) {
            PhaLogger.logDebug("TBUserTrack", "Param eventId should > 0.");
            return;
        }
        // The five values and args go to the builder in the order they were received.
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(param1, param2, param3, param4, param5, args);
        getTracker().send(builder.build());
    }

    @Override
    public void trackEvent(String pageName, String eventName, Map<String, String> param) {
        // eventName becomes the hit's event, pageName its event page and param its properties.
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
        builder.setEventPage(pageName);
        builder.setProperties(param);
        getTracker().send(builder.build());
    }

    @Override
    public void callJs(String pageName, String controlName, Map<String, String> param) {
        UTHitBuilders.UTControlHitBuilder builder;
        // With an empty pageName the one-argument builder is used, leaving the page to the
        // tracker.
        if (TextUtils.isEmpty(pageName)) {//没有page字串, 默认当前page
            builder = new UTHitBuilders.UTControlHitBuilder(controlName);
        } else {//有page字串, 使用指定的page
            builder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName);
        }
        builder.setProperties(param);
        getTracker().send(builder.build());
    }

    @Override
    public void openUri(Context context, @NonNull Uri uri) {
        getTracker().updatePageUrl(context, uri);
    }

    @Override
    public void openUrl(Context context, String url) {
        // The url string is passed on as the page name, not as a URL.
        getTracker().updatePageName(context, url);
    }

    @Override
    public void openWithParams(Context context, Map<String, String> params) {
        getTracker().updatePageProperties(context, params);
    }

    @Override
    public void redirectUrl(Context context, String utParam) {
        getTracker().updatePageUtparam(context, utParam);
    }

    /**
     * param1为true时调用pageAppearDonotSkip，否则调用pageAppear
     */
    @Override
    public void setEnabled(Context param0,  boolean param1){
        if(param1){
            getTracker().pageAppearDonotSkip(param0);
        } else {
            getTracker().pageAppear(param0);
        }
    }

    /**
     * 页面消失
     */
    @Override
    public void goBack(Context param0){
        getTracker().pageDisAppear(param0);
    }

    /**
     * 跳过当前页面
     */
    @Override
    public void reload(Context param0){
        getTracker().skipPage(param0);
    }

    /**
     * 设置下一页面的参数
     */
    @Override
    public void setGlobalParams(Map<String, String> param0){
        getTracker().updateNextPageProperties(param0);
    }

    /**
     * 设置下一跳转的utparam
     */
    @Override
    public void sendEvent(String param0){
        getTracker().updateNextPageUtparam(param0);
    }


    /**
     * Not cached: each call asks UTAnalytics for its current default tracker.
     */
    private static UTTracker getTracker() {
        return UTAnalytics.getInstance().getDefaultTracker();
    }



    /**
     * Does the same as setEnabled with true.
     */
    public void pageAppearDonotSkip2(Context param0){
        getTracker().pageAppearDonotSkip(param0);
    }

    @Override
    public void redirectUri(Context param0, @NonNull Uri param1){
        // Order matters: the page is marked as appeared before its URL and properties are updated.
        pageAppearDonotSkip2(param0);
        getTracker().updatePageUrl(param0, param1);
        // Android's Uri.getQueryParameter throws on opaque URIs such as "mailto:x", so only
        // hierarchical URIs are searched.
        if (param1.isHierarchical()) {
            String scm = param1.getQueryParameter("scm");
            // With no "scm" parameter the page properties are left unchanged.
            if (scm != null) {
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("scm", scm);
                getTracker().updatePageProperties(param0, properties);
            }
        }
    }
}
