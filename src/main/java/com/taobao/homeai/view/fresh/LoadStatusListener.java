/*
 * Callback for a loading process: onLoad starts it, and onStop reports one of the status codes.
 */
package com.taobao.homeai.view.fresh;

public interface LoadStatusListener {

    int LOAD_STATUS_FINISH = 1;

    /**
     * 加载失败
     */
    int LOAD_STATUS_FAILED = 2;

    /**
     * 数据结束时调用此状态
     */
    int LOAD_STATUS_OVER = 3;

    void onStop(int status);

    void onLoad();
}
