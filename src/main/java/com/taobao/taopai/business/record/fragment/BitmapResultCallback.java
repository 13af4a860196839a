/*
 * Carries a captured frame and its processing context into an image edit session's result
 * callback. When the result arrives, it hands them to PictureCaptureObserver.onFrameProcessed
 * together with the edited bitmap.
 */
package com.taobao.taopai.business.record.fragment;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.TrackedReference;

import app.media.ImageEditSession;

public class BitmapResultCallback implements ImageEditSession.ResultListener {
    /**
     * When a patch object is present, it receives onResult in place of the forwarding below.
     */
    public static transient volatile IpChange $ipChange;
    private final PictureCaptureObserver owner;
    private final Bitmap bitmap;
    private final ImageEditSession processor;
    private final TrackedReference encoder;
    private final int width;
    private final int height;

    public BitmapResultCallback(PictureCaptureObserver owner, Bitmap bitmap, ImageEditSession processor, TrackedReference encoder, int width, int height) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.processor = processor;
        this.encoder = encoder;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onResult(Bitmap result) {
        final IpChange $ipChange = BitmapResultCallback.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, result});
            return;
        }

        // The source bitmap, session, encoder, width and height are the values captured at
        // construction; only result comes from the session.
        owner.onFrameProcessed(bitmap, processor, encoder, width, height, result);
    }
}
