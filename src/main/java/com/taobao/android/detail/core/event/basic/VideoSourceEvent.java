/*
 * Event carrying a GallerySourceType in a public field; getParam returns null, so readers use
 * sourceType.
 */
package com.taobao.android.detail.core.event.basic;

import com.taobao.android.detail.datasdk.event.video.GallerySourceType;

import app.core.BaseEvent;

/**
 * 视频入场类型
 */
public class VideoSourceEvent extends BaseEvent {

    public GallerySourceType sourceType;

    @Override
    public Object getParam() {
        return null;
    }
}
