/*
 * FaceDetectCollector.FaceDetectListener that passes each FaceDetectResult it receives, with the
 * emitter captured at construction, to MissionTracker.forwardFaceDetectResult, and holds no other
 * state.
 */
package com.taobao.taopai.tracking;

import com.taobao.taopai.business.session.FaceDetectCollector;

import io.reactivex.SingleEmitter;

public class SessionNotifyForwarder implements FaceDetectCollector.FaceDetectListener {
    private final SingleEmitter emitter;
    public SessionNotifyForwarder(SingleEmitter emitter) {
        this.emitter = emitter;
    }
    @Override
    public void onResult(FaceDetectCollector.FaceDetectResult result) {
        MissionTracker.forwardFaceDetectResult(emitter, result);
    }
}
