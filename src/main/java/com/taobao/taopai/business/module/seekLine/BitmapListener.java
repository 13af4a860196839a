/*
 * Adapts a SeekLineLayout to FrameSource.Listener: each delivered frame's source, index and bitmap
 * go unchanged to the layout's bridge$lambda$0$SeekLineLayout method.
 */
package com.taobao.taopai.business.module.seekLine;

import android.graphics.Bitmap;

import app.core.FrameSource;

public final class // synthetic class
        BitmapListener implements FrameSource.Listener {
    private final SeekLineLayout seekLineLayout;

    public BitmapListener(SeekLineLayout seekLineLayout) {
        this.seekLineLayout = seekLineLayout;
    }

    @Override
    public void onFrame(FrameSource frameSource, int index, Bitmap bitmap) {
        seekLineLayout.bridge$lambda$0$SeekLineLayout(frameSource, index, bitmap);
    }
}
