package com.taobao.android;

import android.graphics.drawable.BitmapDrawable;

import app.core.SuccessEvent;

/**
 * A loaded image as the adapter layer's image listeners take it (ImageEventHandler wraps each
 * success event in one): its drawable.
 */
public class ImageEvent implements ImageResult {
    private final SuccessEvent event;

    public ImageEvent(SuccessEvent event) {
        this.event = event;
    }

    @Override
    public BitmapDrawable getDrawable() {
        return event.getDrawable();
    }
}
