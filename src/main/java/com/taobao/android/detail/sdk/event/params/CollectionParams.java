/*
 * The three states of a favourite action: not yet favourited, in progress, and done.
 */
package com.taobao.android.detail.sdk.event.params;

import com.android.alibaba.ip.runtime.IpChange;

public enum CollectionParams {
    NORMAL, // 未收藏
    WAITING, // 处理中
    DONE;  // 完成

    public static transient volatile IpChange $ipChange;

}
