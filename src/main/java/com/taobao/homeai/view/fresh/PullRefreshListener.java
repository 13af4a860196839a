/*
 * Callback for pull-to-refresh: reports pull distance against a threshold, release, refresh start
 * and stop.
 */
package com.taobao.homeai.view.fresh;

public interface PullRefreshListener {
    void onPull(int refreshState, int distance, int thresh);

    /**
     * 释放时的动作。
     */
    void onPullActionUp(boolean refresh);

    /**
     * 真正的刷新操作入口。
     */
    void doRefresh();

    void stop();
}
