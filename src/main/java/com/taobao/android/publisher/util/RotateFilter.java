/*
 * Fulfils the BitmapProcessor contract under the name "rotate"; filePath and the creator are
 * accepted but never read, so no rotation is applied.
 */
package com.taobao.android.publisher.util;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import app.media.BitmapProcessor;

/**
 * 旋转处理器，目前直接返回原图
 */
public class RotateFilter implements BitmapProcessor {
    @Override
    public String getName() {
        return "rotate";
    }

    @Override
    public Bitmap process(@NonNull String filePath, @NonNull BitmapProcessor.BitmapCreator params, @NonNull Bitmap image) {
        return image;
    }
}
