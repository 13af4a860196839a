/*
 * Callbacks that ViewModel forwards to each stored model on lifecycle events.
 */
package com.taobao.message.zhouyi.databinding.support;

public interface LifecycleModel {
    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
