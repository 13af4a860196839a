/*
 * Contract for image materials: loadImage loads an image for a Clip2 from a Context and an
 * optional MaterialFile and reports success, while decodeImage yields a Bitmap.
 */
package com.taobao.ugcvision.core.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import app.core.Clip2;

import com.taobao.ugcvision.core.script.models.ImageModel;

public interface IMaterialLoader {
    /**
     * @see MaterialFile
     */
    boolean loadImage(final Context context, @Nullable final MaterialFile materialFile ,Clip2 clip);

    Bitmap decodeImage(@Nullable MaterialFile materialFile, ImageModel imageModel);

    /**
     * Where an image source lives; ImageModel defaults to FILE.
     */
    enum SrcType {
        NETWORK,
        RESOURCE,
        ASSETS,
        FILE
    }

}
