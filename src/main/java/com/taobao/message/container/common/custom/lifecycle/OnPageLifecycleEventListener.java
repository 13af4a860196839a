package com.taobao.message.container.common.custom.lifecycle;

/**
 * Told of each page lifecycle event that the page's dispatcher hands on after it was added.
 */
public interface OnPageLifecycleEventListener {
    void onLifecycleEvent(PageLifecycle event);
}
