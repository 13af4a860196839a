/*
 * Adapts the Tracker interface onto two statistics libraries: page and event calls go to TBS, and
 * object calls go to the UTAnalytics default tracker. Each method forwards its arguments unchanged
 * and keeps no state.
 */
package com.taobao.android.tao.pissarro;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

import java.util.Map;

import app.media.Tracker;

public class UsageTracker implements Tracker {

    @Override
    public void trackPage(String pageName, String arg1, String... args) {
        // arg1 and args pass straight through, and every page call is recorded as a button click.
        TBS.Adv.ctrlClicked(pageName, CT.Button, arg1, args);
    }

    @Override
    public void trackEvent(String pageName, int eventId, Object arg1, Object arg2, Object arg3, String... args) {
        TBS.Ext.commitEvent(pageName, eventId, arg1, arg2, arg3, args);
    }

    @Override
    public void trackObject(Object obj) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(obj);
    }

    @Override
    public void trackError(Object object) {
        // Forwarded as a page-disappear on the same default tracker that trackObject uses.
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(object);
    }

    @Override
    public void trackObjectWithTag(Object obj, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(obj, pageName);
    }

    @Override
    public void trackObjectWithParams(Object obj, Map<String, String> params) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(obj, params);
    }
}
