// The scan-code SDK's encode result (com.taobao.taobao.scancode.encode.aidlservice.BitmapHolder): the code's picture.
package com.taobao.taobao.scancode.encode.aidlservice;

import android.graphics.Bitmap;

public class BitmapHolder {
    public Bitmap encodeResult;

    public BitmapHolder(Bitmap encodeResult) {
        this.encodeResult = encodeResult;
    }
}
