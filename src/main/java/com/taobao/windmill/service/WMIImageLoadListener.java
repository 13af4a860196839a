package com.taobao.windmill.service;

import android.graphics.drawable.Drawable;

/** Told when a picture that WMLImageService loads has come, or could not be loaded. */
public interface WMIImageLoadListener {
    void succ(Drawable drawable);

    void fail();
}
