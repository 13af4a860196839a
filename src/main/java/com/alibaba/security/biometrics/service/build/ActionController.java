package com.alibaba.security.biometrics.service.build;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.SensorEvent;
import android.os.Bundle;

import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.model.result.ABActionResult;
import com.alibaba.security.biometrics.service.model.result.ABImageResult;

import java.util.List;

/**
 * The session's actions and its frames: feeds the face engine and hands each frame's result to the
 * machine (message 7, or 8 during the reflection step), checks a frame (a face, in the valid
 * region, in good light, sharp and unoccluded), walks through the session's actions, and tells the
 * engine's listener of each step through the dispatcher: a status is the dispatcher's own code,
 * an error ends the session (13, onFinish with the code), an event is a message (12).
 */
public class ActionController {
    public static final String K_RESULT_DATA = "K_RESULT_DATA";

    private final Context context;
    private final ALBiometricsService service;
    private final FaceEngine faceEngine;
    private final EventDispatcher dispatcher;
    private ALBiometricsParams params;
    private ABDetectType detectType = ABDetectType.NONE;
    private boolean checkAudio;
    private int actionIndex;
    private ABFaceFrame lastFrame;
    private float[] lastSensorValues;

    public ActionController(Context context, ALBiometricsService service, FaceEngine faceEngine) {
        this.context = context;
        this.service = service;
        this.faceEngine = faceEngine;
        this.params = service.getParams();
        this.dispatcher = new EventDispatcher(service);
    }

    public void updateParams(ALBiometricsParams params) {
        this.params = params;
    }

    public boolean isReady() {
        return faceEngine != null && faceEngine.isInitialized();
    }

    /** A new attempt: back to the first action, no frame seen. */
    public void reset() {
        actionIndex = 0;
        lastFrame = null;
    }

    public void stop() {
        detectType = ABDetectType.NONE;
        faceEngine.stop();
    }

    public int getActionIndex() {
        return actionIndex;
    }

    public ABDetectType getDetectType() {
        return detectType;
    }

    public boolean isCheckAudio() {
        return checkAudio;
    }

    public float[] getLastSensorValues() {
        return lastSensorValues;
    }

    public void setDetectType(ABDetectType type, boolean checkAudio) {
        this.detectType = type;
        this.checkAudio = checkAudio;
        faceEngine.setDetectType(type);
    }

    /** The action the session is at, or DONE once all are done. */
    public ABDetectType currentAction() {
        List<ABDetectType> actions = ABDetectContext.i().getActions();
        return actionIndex < actions.size() ? actions.get(actionIndex) : ABDetectType.DONE;
    }

    /** Starts the action the session is at and tells the listener (5). */
    public void startAction() {
        ABDetectType type = currentAction();
        setDetectType(type, checkAudio);
        if (type != ABDetectType.DONE) {
            sendMessage(5, new ActionInfo(type, actionIndex, ABDetectContext.i().getActions().size()));
        }
    }

    /**
     * A done action is told to the listener (6) and the next one started; answers whether an
     * action is still to do.
     */
    public boolean handleActionResult(AbstractDetector detector, ABActionResult result) {
        if (result != null && result.isPassed() && actionIndex < ABDetectContext.i().getActions().size()) {
            sendMessage(6, new ActionInfo(result.getType(), actionIndex, ABDetectContext.i().getActions().size()));
            actionIndex++;
            startAction();
        }
        return !checkLiveness();
    }

    /** Whether every action of the session is done. */
    public boolean checkLiveness() {
        return actionIndex >= ABDetectContext.i().getActions().size();
    }

    /** Whether the last frame held a face. */
    public boolean checkFace() {
        return lastFrame != null && lastFrame.facesDetected() > 0;
    }

    public boolean checkFrame(ABFaceFrame frame) {
        return frame != null && frame.facesDetected() > 0 && handleState(frame.getDetectInfo());
    }

    /** Whether the engine's measures of a frame passed its checks. */
    public boolean handleState(DetectInfo info) {
        return info != null && info.checkResult == 0;
    }

    /** Whether the face lies within the valid part of the display's height. */
    public boolean checkFaceRegion(AbstractDetector detector) {
        Rect rect = detector.getFaceRect();
        int height = ABDetectContext.i().getDisplayHeight();
        if (rect == null || height <= 0) {
            return false;
        }
        return rect.top >= params.validRegionTop * height && rect.bottom <= params.validRegionBottom * height;
    }

    /** Whether the light is good: neither too dark nor glaring. */
    public boolean checkEnvironment(AbstractDetector detector) {
        DetectInfo info = lastFrame == null ? null : lastFrame.getDetectInfo();
        return info != null && info.getLightState() == 0 && info.getGlareState() == 0;
    }

    /** Whether the face is sharp and not covered. */
    public boolean checkQuality(AbstractDetector detector) {
        DetectInfo info = lastFrame == null ? null : lastFrame.getDetectInfo();
        return info != null && info.getBlurState() == 0 && info.getOcclusionState() == 0;
    }

    public boolean processPreview(byte[] data, int width, int height, int orientation) {
        return faceEngine.feedFrame(data, width, height, orientation);
    }

    /**
     * A running frame: the engine's finding on it becomes the session's last frame, goes to the
     * machine and is told to the listener (11).
     */
    public void feedFrame(byte[] data, int width, int height, int orientation) {
        processPreview(data, width, height, orientation);
        // No native engine measures the frame here: it holds no face.
        ABFaceFrame frame = new ABFaceFrame(0, new DetectInfo());
        lastFrame = frame;
        int what = ABDetectContext.i().getCurrentPhase() == DetectPhase.REFLECT_BEGIN ? 8 : 7;
        DetectHelper.sendFrame(what, frame);
        sendMessage(11, frame);
    }

    /** The frame kept as the session's best image. */
    public void processFrame(ABFaceFrame frame, ABImageResult result) {
        lastFrame = frame;
        ABDetectContext.i().getResult().setQi(result);
        sendMessage(2, result);
    }

    /** Message 4 switches the engine to the given detect type; the others go to the listener. */
    public void sendMessage(int what, Object data) {
        if (what == 4) {
            setDetectType((ABDetectType) data, checkAudio);
            return;
        }
        dispatcher.sendMessage(dispatcher.obtainMessageWithObject(what, data));
    }

    public void notifyStatus(int status) {
        dispatcher.sendMessage(dispatcher.obtainMessage(status));
    }

    /** The session ends with the error's code (13). */
    public void notifyError(int error) {
        finish(error);
    }

    /** The session ends with the code and its result (K_RESULT_DATA) (13). */
    public void finish(int code) {
        Bundle data = new Bundle();
        data.putSerializable(K_RESULT_DATA, ABDetectContext.i().getResult());
        sendMessage(13, new ResultInfo(code, data));
    }

    /** An event of the session, told to the listener as a message (12). */
    public void handleEvent(int code, Bundle data) {
        sendMessage(12, new ResultInfo(code, data));
    }

    public void onSensorChanged(SensorEvent event) {
        if (event != null && event.values != null) {
            lastSensorValues = event.values.clone();
        }
    }
}
