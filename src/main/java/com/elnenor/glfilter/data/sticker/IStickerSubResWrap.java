package com.elnenor.glfilter.data.sticker;

import android.graphics.Bitmap;

/**
 * A sticker part as its texture task reads it (written from its caller, StickerTextureTask): its
 * type's name and its picture.
 */
public interface IStickerSubResWrap {
    String getTypeName();

    Bitmap loadBitmap();
}
