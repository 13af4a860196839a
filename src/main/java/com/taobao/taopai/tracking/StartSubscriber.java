package com.taobao.taopai.tracking;

import io.reactivex.aj;
import io.reactivex.al;

/**
 * Each subscribe call starts a new sampling run for the bound MissionTracker.
 */
public class StartSubscriber implements al {
    private final MissionTracker facade;

    public StartSubscriber(MissionTracker facade) {
        this.facade = facade;
    }

    @Override
    public void subscribe(aj emitter) {
        MissionTracker.startSampling(facade, emitter);
    }
}
