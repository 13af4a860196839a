/*
 * Receives a Bitmap delivered in answer to a BitmapSource request.
 */
package com.taobao.taopai.business.image.helper.api;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmap(Bitmap bitmap);

}
