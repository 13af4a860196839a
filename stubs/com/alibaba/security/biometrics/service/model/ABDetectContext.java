// Stand-in for the face biometrics SDK's detection context (com.alibaba.security.biometrics.service.model.ABDetectContext): the one context of a detection: whether a session runs, its phase, its actions, the display's size and rotation, the retries, the reflection step's timing and speeds, the light level last measured and the check's result.
package com.alibaba.security.biometrics.service.model;

import com.alibaba.security.biometrics.service.build.DetectPhase;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.result.ALBiometricsResult;

import java.util.ArrayList;
import java.util.List;

public class ABDetectContext {
    private static final ABDetectContext INSTANCE = new ABDetectContext();

    private float illuminance;
    private ALBiometricsResult result = new ALBiometricsResult();
    private boolean running;
    private DetectPhase currentPhase = DetectPhase.INIT;
    private List<ABDetectType> actions = new ArrayList<>();
    private int displayWidth;
    private int displayHeight;
    private int rotationAngle;
    private int retryTimes;
    private long reflectStartTime;
    private float reflectSpeedSum;
    private int reflectSpeedCount;

    public static ABDetectContext getInstance() {
        return INSTANCE;
    }

    public static ABDetectContext i() {
        return INSTANCE;
    }

    public void setIlluminance(float illuminance) {
        this.illuminance = illuminance;
    }

    public float getIlluminance() {
        return illuminance;
    }

    public ALBiometricsResult getResult() {
        return result;
    }

    public void setResult(ALBiometricsResult result) {
        this.result = result;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    /** A new session: the phase back to INIT, no actions, no reflection timing. */
    public void reset() {
        currentPhase = DetectPhase.INIT;
        actions = new ArrayList<>();
        reflectStartTime = 0L;
        resetReflectSpeed();
    }

    /** The engine is released: nothing runs and the retries are forgotten. */
    public void destroy() {
        running = false;
        retryTimes = 0;
        reset();
    }

    public DetectPhase getCurrentPhase() {
        return currentPhase;
    }

    public void setCurrentPhase(DetectPhase phase) {
        this.currentPhase = phase;
    }

    public List<ABDetectType> getActions() {
        return actions;
    }

    public void setActions(List<ABDetectType> actions) {
        this.actions = actions;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public long getReflectStartTime() {
        return reflectStartTime;
    }

    public void setReflectStartTime(long reflectStartTime) {
        this.reflectStartTime = reflectStartTime;
    }

    /** The mean of the speeds given since the last reset, 0 before any. */
    public float getReflectAvgSpeed() {
        return reflectSpeedCount == 0 ? 0f : reflectSpeedSum / reflectSpeedCount;
    }

    public void setReflectLastSpeed(float speed) {
        reflectSpeedSum += speed;
        reflectSpeedCount++;
    }

    public void resetReflectSpeed() {
        reflectSpeedSum = 0f;
        reflectSpeedCount = 0;
    }
}
