/*
 * Adapter created by FrameSequencer.subscribe that receives ThumbnailLoader results and forwards
 * each int and bitmap, together with the owning sequencer, to the frame listener through
 * FrameSequencer.invokeDispatchFrame.
 */
package com.taobao.taopai.media;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.record.videopicker.ThumbnailLoader;

import app.media.FrameSequence;

public class FrameRelay implements ThumbnailLoader.ThumbnailListener {
    public static transient volatile IpChange $ipChange;
    private final FrameSequence.FrameListener listener;
    private final FrameSequencer owner;

    public FrameRelay(FrameSequencer frameSequencer, FrameSequence.FrameListener frameListener) {
        this.owner = frameSequencer;
        this.listener = frameListener;
    }

    @Override // com.taobao.taopai.business.record.videopicker.ThumbnailLoader.ThumbnailListener
    public void onThumbnailLoaded(int i, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Goes through the static bridge because dispatchFrame is private; the listener
            // finally receives onFrame with the sequencer as its first argument, on the thread
            // that delivered the thumbnail.
            FrameSequencer.invokeDispatchFrame(this.owner, this.listener, i, bitmap);
        } else {
            ipChange.ipc$dispatch("a.(ILandroid/graphics/Bitmap;)V", new Object[]{this, new Integer(i), bitmap});
        }
    }
}
