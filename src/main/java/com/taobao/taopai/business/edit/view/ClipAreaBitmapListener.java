/*
 * Forwards each frame loaded by a FrameSource, with its source and index, to the
 * TPVideoClipAreaView given at construction; when the static $ipChange hook is set, the call goes
 * to the hook instead and the view is not reached.
 */
package com.taobao.taopai.business.edit.view;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.FrameSource;

/**
 * time line frame data listener
 */
public final class ClipAreaBitmapListener implements FrameSource.Listener {
    public static transient volatile IpChange $ipChange;

    private final TPVideoClipAreaView clipAreaView;

    public ClipAreaBitmapListener(TPVideoClipAreaView clipAreaView) {
        super();
        this.clipAreaView = clipAreaView;
    }

    @Override
    public void onFrameLoaded(FrameSource source, int index, Bitmap bitmap) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/ecz;ILandroid/graphics/Bitmap;)V",
                    new Object[]{this, source, new Integer(index), bitmap});
            return;
        }
        this.clipAreaView.bridge$lambda$0$TPVideoClipAreaView(source, index, bitmap);
    }
    
}
