/*
 * Used by exportFile to turn the thumbnail Bitmap into a JPEG at a fixed File. apply casts its
 * input and calls SessionBootstrap.writeJpeg, which returns that same File, so the mapped Single
 * emits the File.
 */
package com.taobao.taopai.business.session;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

import app.media.ValueMapper;

public final class BitmapJpegWriter implements ValueMapper {
    public static transient volatile IpChange $ipChange;
    private final File file;

    public BitmapJpegWriter(File file) {
        this.file = file;
    }

    @Override
    public Object apply(Object bitmap) throws Exception {
        IpChange change = $ipChange;
        return change != null
                ? change.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, bitmap})
                : SessionBootstrap.writeJpeg(file, (Bitmap) bitmap);
    }
}
