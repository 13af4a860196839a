package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5;

/**
 * A feeds page that refreshes its current feed on a pull.
 */
public interface PullRefreshListener {
    void onRefresh();
}
