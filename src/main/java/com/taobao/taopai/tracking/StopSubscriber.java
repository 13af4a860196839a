package com.taobao.taopai.tracking;

import io.reactivex.aj;
import io.reactivex.al;

/**
 * Each subscribe call runs MissionTracker's face detection source with the given emitter.
 */
public class StopSubscriber implements al {
    private final MissionTracker facade;

    public StopSubscriber(MissionTracker facade) {
        this.facade = facade;
    }

    @Override
    public void subscribe(aj emitter) {
        MissionTracker.runFaceDetectionSource(facade, emitter);
    }
}
