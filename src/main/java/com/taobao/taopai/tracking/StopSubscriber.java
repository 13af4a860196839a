/*
 * SingleOnSubscribe that, on each subscription, passes its stored MissionTracker and the new
 * emitter to MissionTracker.emitFaceDetectionFor and emits nothing itself.
 */
package com.taobao.taopai.tracking;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class StopSubscriber implements SingleOnSubscribe {
    private final MissionTracker facade;

    public StopSubscriber(MissionTracker facade) {
        this.facade = facade;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        MissionTracker.emitFaceDetectionFor(facade, emitter);
    }
}
