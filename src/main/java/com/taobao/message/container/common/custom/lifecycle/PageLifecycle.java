/*
 * Names the page lifecycle stages that the dispatcher fans out, one constant per Fragment callback
 * that reports a stage.
 */
package com.taobao.message.container.common.custom.lifecycle;

import com.android.alibaba.ip.runtime.IpChange;

public enum PageLifecycle {
    PAGE_CREATE,
    PAGE_READY,
    PAGE_DESTORY,
    PAGE_START,
    PAGE_STOP,
    PAGE_RESUME,
    PAGE_PAUSE,
    PAGE_ACTIVITY_CREATED,
    PAGE_SAVE_INSTANCE_STATE;

    public static transient volatile IpChange $ipChange;
}
