/*
 * Wraps a call to PictureCaptureObserver.processCapturedFrame with a fixed encoder and bitmap.
 * This lets the frame be processed on whatever thread or executor runs this Runnable.
 */
package com.taobao.taopai.business.record.fragment;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.TrackedReference;

public class BitmapRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final PictureCaptureObserver owner;
    private final TrackedReference encoder;
    private final Bitmap bitmap;

    public BitmapRunnable(
            PictureCaptureObserver owner,
            TrackedReference encoder, Bitmap bitmap) {
        this.owner = owner;
        this.encoder = encoder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        final IpChange $ipChange = BitmapRunnable.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // Each run repeats the same call with the same encoder and bitmap that were given at
        // construction.
        owner.processCapturedFrame(encoder, bitmap);
    }
}
