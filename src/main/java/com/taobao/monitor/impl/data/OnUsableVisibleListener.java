package com.taobao.monitor.impl.data;

/**
 * Told when a page (the target) becomes usable or visible, of the time recorded for it, and of
 * how much of it is visible.
 */
public interface OnUsableVisibleListener {
    void onUsableStatusChanged(Object target, int state, long time);

    void onVisibleStatusChanged(Object target, int state, long time);

    void onTimeRecorded(Object target, long time);

    void onVisiblePercentageChanged(Object target, float visibleAreaPercentage, long time);
}
