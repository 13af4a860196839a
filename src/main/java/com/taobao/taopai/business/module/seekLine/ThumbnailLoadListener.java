/*
 * Forwards each frame delivered by a FrameSequence, with its frame number and bitmap, to
 * onThumbnailerProgress on the SeekLineLayout given at construction.
 */
package com.taobao.taopai.business.module.seekLine;

import android.graphics.Bitmap;

import app.media.FrameSequence;

public class ThumbnailLoadListener implements  FrameSequence.FrameListener{

    private final SeekLineLayout layout ;
    public ThumbnailLoadListener(SeekLineLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFrame(FrameSequence sequence, int frameNumber, Bitmap bitmap) {

        layout.onThumbnailerProgress(sequence,frameNumber,bitmap);

    }


}
