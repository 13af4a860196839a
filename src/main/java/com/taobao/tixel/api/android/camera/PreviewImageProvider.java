/*
 * Exposes a nullable Callback5 that supplies RotatableSize preview image descriptions.
 */
package com.taobao.tixel.api.android.camera;

import android.support.annotation.Nullable;

import com.taobao.taopai.media.RotatableSize;

import app.media.Callback5;

public interface PreviewImageProvider {
    @Nullable
    Callback5<RotatableSize> getPreviewImage();
}
