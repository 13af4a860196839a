/*
 * Adapts either delivery channel to per-stage hooks. It implements both the listener interface and
 * Consumer, so one instance can be registered as a listener or as a consumer, and both entry
 * points funnel into the same switch. Six events map to onCreate, onResume, onStart, onPause,
 * onStop and onDestroy. PAGE_READY, PAGE_ACTIVITY_CREATED and PAGE_SAVE_INSTANCE_STATE are
 * ignored. Subclasses override the hooks they need.
 */
package com.taobao.message.container.common.custom.lifecycle;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.Consumer;

public class PageLifecycleListener implements OnPageLifecycleEventListener, Consumer<PageLifecycle> {

    public static transient volatile IpChange $ipChange;

    @Override
    public void onLifecycleEvent(PageLifecycle event) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onLifecycleEvent.(Lcom/taobao/message/container/common/custom/lifecycle/PageLifecycle;)V", new Object[]{this, event});
        } else {
            handlerLifecycleEvent(event);
        }

    }

    @Override
    public void accept(PageLifecycle event) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("accept.(Lcom/taobao/message/container/common/custom/lifecycle/PageLifecycle;)V", new Object[]{this, event});
        } else {
            handlerLifecycleEvent(event);
        }

    }

    private void handlerLifecycleEvent(PageLifecycle event) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("handlerLifecycleEvent.(Lcom/taobao/message/container/common/custom/lifecycle/PageLifecycle;)V", new Object[]{this, event});
        } else {
            // A null event throws NullPointerException here, since a switch on an enum
            // dereferences it.
            switch (event) {
                case PAGE_CREATE:
                    onCreate();
                    break;
                case PAGE_RESUME:
                    onResume();
                    break;
                case PAGE_START:
                    onStart();
                    break;
                case PAGE_PAUSE:
                    onPause();
                    break;
                case PAGE_STOP:
                    onStop();
                    break;
                case PAGE_DESTORY:
                    onDestroy();
                    break;
                // The three stages without a hook fall through here and are dropped.
                default:break;
            }
        }

    }

    /**
     * Hooks do nothing unless a subclass overrides them or the static hook is set.
     */
    public void onCreate() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.()V", new Object[]{this});
        }

    }

    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
        }

    }

    public void onStart() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onStart.()V", new Object[]{this});
        }

    }

    public void onStop() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onStop.()V", new Object[]{this});
        }

    }

    public void onPause() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPause.()V", new Object[]{this});
        }

    }

    /**
     * Reached once per PAGE_DESTORY. After the fragment's onDestroy, no further events arrive
     * through that fragment's listener list.
     */
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
        }

    }
}
