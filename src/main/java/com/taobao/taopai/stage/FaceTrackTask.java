package com.taobao.taopai.stage;

import com.taobao.tixel.dom.v1.FaceShaperTrack;

public final class FaceTrackTask implements Runnable {

    private final LegacyCompositor owner;
    /**
     * The track is kept by reference until run() passes it to the compositor's updateFaceShaper.
     */
    private final FaceShaperTrack track;

    public FaceTrackTask(LegacyCompositor owner, FaceShaperTrack track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public void run() {
        LegacyCompositor.updateFaceShaper(owner, (com.taobao.tixel.dom.nle.impl.DefaultFaceShaperTrack) track);
    }
}
