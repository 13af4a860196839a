package com.taobao.taopai.tracking;

import io.reactivex.aj;
import io.reactivex.al;

/**
 * Each subscribe call runs MissionTracker's render source with the given emitter.
 */
public class FlushSubscriber implements al {
    private final MissionTracker facade;

    public FlushSubscriber(MissionTracker facade) {
        this.facade = facade;
    }

    @Override
    public void subscribe(aj emitter) {
        MissionTracker.runRenderSource(facade, emitter);
    }
}
