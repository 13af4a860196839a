/*
 * Callbacks for view creation and for activity pause, resume, stop and destroy.
 */
package com.taobao.message.zhouyi.databinding;

public interface ILifecycle {
    void onViewCreated();

    void onActivityPause();

    void onActivityResume();

    void onActivityDestory();

    void onActivityStop();
}
