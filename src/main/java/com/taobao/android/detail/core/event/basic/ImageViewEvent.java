/*
 * Wraps one DetailImageView given to the constructor; getParam returns null, so listeners read the
 * public field instead.
 */
package com.taobao.android.detail.core.event.basic;

import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;

import app.media.BaseEvent;

public class ImageViewEvent extends BaseEvent {

    public DetailImageView imageView;

    public ImageViewEvent(DetailImageView iv) {
        imageView = iv;
    }

    @Override
    public Object getParam() {
        return null;
    }

}
