/*
 * Groups callback interfaces; CoverBitmapCallback takes a bitmap when ready.
 */
package com.taobao.android.publisher.modules.videocoverpick;

import android.graphics.Bitmap;

/**
 * 回调接口集合.
 *
 */
public interface CoverCallbacks {

    interface CoverBitmapCallback {
        void onBitmapReady(Bitmap resource);
    }
}
