/*
 * Kinds of gallery source: a min video, the action bar, or unknown.
 */
package com.taobao.android.detail.sdk.event.video;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * gallery的来源
 */
public enum GallerySourceType {
    MIN_VIDEO, ACTION_BAR, UNKNOWN;

    public static transient volatile IpChange $ipChange;
}
