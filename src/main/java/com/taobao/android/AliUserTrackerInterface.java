package com.taobao.android;

import java.util.Map;

/**
 * The adapter layer's user tracking service (UserTrackerLocator loads its implementation, AliUserTrackerImp, by name):
 * a page shown and left with its properties, a control clicked on a page, an event of a page.
 */
public interface AliUserTrackerInterface {
    void pageAppear(Object page, String pageName);

    void pageDisappear(Object page);

    void updatePageProperties(Object page, Map<String, String> properties);

    void click(String pageName, String control, Map<String, String> properties);

    void commitEvent(String pageName, int eventId, Object arg1, Object arg2, Object arg3, Map<String, String> properties);
}
