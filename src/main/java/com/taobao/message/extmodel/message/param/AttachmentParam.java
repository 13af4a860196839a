/*
 * Base for file attachments whose path and mimeType are final, set once by the constructor and
 * never changed afterward.
 */
package com.taobao.message.extmodel.message.param;

import android.support.annotation.NonNull;

public class AttachmentParam {

    @NonNull
    public final String path;
    @NonNull public final String mimeType;

    /**
     * Takes mimeType before path, while both subclasses take path first and swap the order when
     * they call super.
     */
    public AttachmentParam(@NonNull String mimeType, @NonNull String path) {
        this.mimeType = mimeType;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

}
