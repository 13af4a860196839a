/*
 * Runnable that captures a compositor and a face-shaper track and, when run, forwards both to
 * RaceCompositor.setFaceTrack on the executing thread.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.dom.v1.FaceShaperTrack;

public class SessionFaceShaperTask implements Runnable {
    private final RaceCompositor owner;
    private final FaceShaperTrack faceShaperTrack;

    public SessionFaceShaperTask(RaceCompositor owner, FaceShaperTrack faceShaperTrack) {
        this.owner = owner;
        this.faceShaperTrack = faceShaperTrack;
    }

    @Override
    public void run() {
        RaceCompositor.setFaceTrack(owner, faceShaperTrack);
    }
}
