package com.taobao.android.detail.protocol.model.constant;

/**
 * 埋点类型
 */
public enum TrackType {

    /**
     * button : 按钮点击事件
     */
    BUTTON
}
