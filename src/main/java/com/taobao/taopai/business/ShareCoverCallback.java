/*
 * Frame listener that passes each frame it receives, together with its sequence and index,
 * straight to the activity's updateCoverFrame.
 */
package com.taobao.taopai.business;

import android.graphics.Bitmap;

import app.media.FrameSequence;

public class ShareCoverCallback implements FrameSequence.FrameListener {
    private final ShareVideoCoverActivity activity;

    public ShareCoverCallback(ShareVideoCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFrame(FrameSequence sequence, int i, Bitmap bitmap) {

        activity.updateCoverFrame(sequence,i,bitmap);
    }
}
