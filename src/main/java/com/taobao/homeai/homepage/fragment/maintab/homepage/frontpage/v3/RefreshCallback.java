/*
 * Callback pair that reports a refresh's failure or its completion.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3;

public interface RefreshCallback {
    void onRefreshFail();
    void finishRefresh();
}
