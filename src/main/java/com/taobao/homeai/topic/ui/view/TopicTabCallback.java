/*
 * Declares three callbacks: set a tab's data by position, refresh, and tabs updated.
 */
package com.taobao.homeai.topic.ui.view;

public interface TopicTabCallback {
    void setTab(int position, TabItem data);
    void refresh();
    void onTabsUpdated();
}
