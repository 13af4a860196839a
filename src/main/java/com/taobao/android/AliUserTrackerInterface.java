package com.taobao.android;

/**
 * The adapter layer's user tracking service (UserTrackerLocator loads its implementation, AliUserTrackerImp, by name).
 */
public interface AliUserTrackerInterface {
}
