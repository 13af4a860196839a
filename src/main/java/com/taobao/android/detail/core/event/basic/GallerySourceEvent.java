/*
 * Holds a gallery source type in a public field for listeners; getParam returns null, not that
 * value.
 */
package com.taobao.android.detail.core.event.basic;

import com.taobao.android.detail.datasdk.event.video.GallerySourceType;

import app.media.BaseEvent;

/**
 * 参见GallerySourceType.java
 */
public class GallerySourceEvent extends BaseEvent {

    public GallerySourceType sourceType;

    @Override
    public Object getParam() {
        return null;
    }

}
