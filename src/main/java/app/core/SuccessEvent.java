package app.core;

import android.graphics.drawable.BitmapDrawable;

import tb.ImageSuccessEvent;

/**
 * An image request that ended with its decoded drawable, as image handlers are told of it.
 */
public class SuccessEvent extends ImageSuccessEvent {
    public SuccessEvent(String url, BitmapDrawable drawable, boolean intermediate) {
        super(url, drawable, intermediate);
    }
}
