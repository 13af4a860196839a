package com.taobao.taobao.scancode.gateway.util;

import android.graphics.Bitmap;

import com.taobao.taobao.scancode.v2.result.MaResult2;

/**
 * An album decode's answer: the picture read and the code found in it.
 */
public class BitmapResultWrapper {
    public final Bitmap bitmap;
    public final MaResult2 link;

    public BitmapResultWrapper(Bitmap bitmap, MaResult2 link) {
        this.bitmap = bitmap;
        this.link = link;
    }
}
