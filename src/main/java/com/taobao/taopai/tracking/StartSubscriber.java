/*
 * SingleOnSubscribe that, on each subscription, passes its stored MissionTracker and the new
 * emitter to MissionTracker.samplePerformanceFor and emits nothing itself.
 */
package com.taobao.taopai.tracking;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class StartSubscriber implements SingleOnSubscribe {
    private final MissionTracker facade;

    public StartSubscriber(MissionTracker facade) {
        this.facade = facade;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        MissionTracker.samplePerformanceFor(facade, emitter);
    }
}
