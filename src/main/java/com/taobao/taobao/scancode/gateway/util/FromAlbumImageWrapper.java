package com.taobao.taobao.scancode.gateway.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.taobao.scancode.huoyan.object.KakaLibImageWrapper;

/**
 * A picture from the album as a decoded image: its bitmap and its file.
 */
public class FromAlbumImageWrapper extends KakaLibImageWrapper {
    public final Bitmap bitmap;

    public FromAlbumImageWrapper(Bitmap bitmap, String path, Context context) {
        super(path);
        this.bitmap = bitmap;
        if (context != null) {
            a(context);
        }
    }
}
