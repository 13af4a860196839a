/*
 * Runnable that defers a face-shaper update: it captures a compositor and track, and when run
 * forwards both to LegacyCompositor.updateFaceShaper on the executing thread.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.dom.nle.impl.DefaultFaceShaperTrack;

public class FaceShaperTask implements Runnable {
    private final LegacyCompositor owner;
    private final DefaultFaceShaperTrack faceShaperTrack;

    public FaceShaperTask(LegacyCompositor owner, DefaultFaceShaperTrack faceShaperTrack) {
        this.owner = owner;
        this.faceShaperTrack = faceShaperTrack;
    }

    @Override
    public void run() {
        LegacyCompositor.updateFaceShaper(owner, faceShaperTrack);
    }
}
