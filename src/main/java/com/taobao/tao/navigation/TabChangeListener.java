package com.taobao.tao.navigation;

/**
 * Told when the navigation bar switches to another tab: its position and its name.
 */
public interface TabChangeListener {

    void onTabChanged(int index, String tabName);
}
