/*
 * Asks for a Bitmap, which arrives through the BitmapCallback passed in.
 */
package com.taobao.taopai.business.image.helper.api;

public interface BitmapSource {
    void request(BitmapCallback callback);
}
