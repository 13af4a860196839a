package com.taobao.application.common;

/**
 * Hears each page change: the page's name, its run mode and the time it took.
 */
public interface IPageListener {
    void onPageChanged(String pageName, int runMode, long costTime);
}
