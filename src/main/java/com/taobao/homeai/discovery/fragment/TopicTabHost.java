/*
 * Lets a caller select a tab, refresh tabs, or replace one tab's item.
 */
package com.taobao.homeai.discovery.fragment;

import com.taobao.homeai.discovery.model.TabItem;

public interface TopicTabHost {
    void selectTab(int index);

    void refreshTab();

    void updateTab(int position, TabItem tabItem);
}
