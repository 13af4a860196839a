package com.taobao.android;

import com.taobao.homeai.utils.TrackingUtils;
import com.ut.mini.UTAnalytics;

import java.util.Map;

/**
 * The adapter layer's user tracking service, found by UserTrackerLocator under this name: pages
 * go to the user-tracking service's default tracker, clicks and events through the app's
 * TrackingUtils.
 */
public class AliUserTrackerImp implements AliUserTrackerInterface {
    private static final AliUserTrackerImp INSTANCE = new AliUserTrackerImp();

    public static AliUserTrackerImp getInstance() {
        return INSTANCE;
    }

    @Override
    public void pageAppear(Object page, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(page, pageName);
    }

    @Override
    public void pageDisappear(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
    }

    @Override
    public void updatePageProperties(Object page, Map<String, String> properties) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
    }

    @Override
    public void click(String pageName, String control, Map<String, String> properties) {
        TrackingUtils.trackClickEvent(pageName, control, properties);
    }

    @Override
    public void commitEvent(String pageName, int eventId, Object arg1, Object arg2, Object arg3, Map<String, String> properties) {
        TrackingUtils.trackEventWithArgs(pageName, eventId, arg1, arg2, arg3, properties);
    }
}
