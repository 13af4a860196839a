/*
 * Image attachment that adds final width, height and thumnailPath to the inherited path and
 * mimeType, so the whole object is fixed after construction.
 */
package com.taobao.message.extmodel.message.param;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ImageParam extends AttachmentParam {

    private final int width;
    private final int height;
    private final String thumnailPath;

    /**
     * Takes path first and mimeType fourth, then passes them to AttachmentParam in mimeType, path
     * order; thumnailPath is stored exactly as given.
     */
    public ImageParam(@NonNull String path, @Nullable int width, @Nullable int height, @Nullable String mimeType, @Nullable String thumnailPath) {
        super(mimeType, path);
        this.width = width;
        this.height = height;
        this.thumnailPath = thumnailPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getThumnailPath() {
        return thumnailPath;
    }
}
