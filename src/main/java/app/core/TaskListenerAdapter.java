package app.core;

import com.taobao.taopai.tracking.MissionTracker;

import com.taobao.taopai.business.session.FaceDetectCollector;

/// Forwards face detection results to an Rx emitter
public final class TaskListenerAdapter implements FaceDetectCollector.FaceDetectListener {
    private final io.reactivex.SingleEmitter emitter;

    public TaskListenerAdapter(io.reactivex.SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResult(FaceDetectCollector.FaceDetectResult faceDetectResult) {
        // Nothing here switches threads; the result reaches MissionTracker.forwardFaceDetectResult on the collector's
        // calling thread.
        MissionTracker.forwardFaceDetectResult(emitter, faceDetectResult);
    }
}
