package com.taobao.windmill.service;

import android.content.Context;

/** The host's image loader for the mini-app engine: loads a picture by its url and tells the listener. */
public interface WMLImageService {
    void loadImage(Context context, String url, WMIImageLoadListener listener);
}
