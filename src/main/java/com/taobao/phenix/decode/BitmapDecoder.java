/*
 * Declares a hook that takes a host string and a bitmap and returns a bitmap.
 */
package com.taobao.phenix.decode;

import android.graphics.Bitmap;

/**
 * bitmap decoder
 */

public interface BitmapDecoder {

    public Bitmap decode(String host, Bitmap bitmap);
}
