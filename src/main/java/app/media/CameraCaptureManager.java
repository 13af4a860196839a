/*
 * Drives a one-shot still capture on a camera2 session as a chain of steps: an optional autofocus
 * trigger, an optional auto-exposure precapture trigger, the still request itself, and finally an
 * autofocus cancel. Each step is submitted with its own CaptureStep callback and recorded in
 * currentStep. Results arriving through the manager's own onCaptureCompleted advance that step, or
 * time it out after one second. A failure to submit a step is logged to the tracker and moves on
 * to the next stage. Each completed result is also checked for AF state and scene changes, which
 * are posted to the callback handler to finish a pending capture or notify the listener.
 */
package app.media;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.tixel.api.android.camera.CameraController;

import java.util.concurrent.Callable;

/**
 * One-shot manager for camera2 capturing requests.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraCaptureManager extends CameraCaptureSession.CaptureCallback
{
    private final AbstractTracker tracker;
    /**
     * Receives each result in which a scene change was detected, called on callbackHandler.
     */
    private BiConsumerLike<CaptureRequest, CaptureResult> listener;

    /**
     * dispatchResult runs on this handler through CaptureResultTask.
     */
    private Handler callbackHandler;

    /**
     * Passed to every capture call, so the step callbacks run on it.
     */
    private Handler captureHandler;

    /**
     * Shared builder whose trigger keys runStep sets for one request and then resets.
     */
    private CaptureRequest.Builder requestBuilder;

    private Callable<CaptureRequest.Builder> builderFactory;

    private CameraCaptureSession captureSession;

    /**
     * At most one capture waiting for AF to settle; it is replaced, cancelled, or consumed once in
     * dispatchResult.
     */
    private PendingCapture pendingCapture;

    /**
     * Starts at -1, so the first result always counts as an AF state change.
     */
    private int lastAfState = -1;

    /**
     * Step whose results onCaptureCompleted routes; it is null before start and after the AF
     * cancel.
     */
    private CaptureStep currentStep;

    public CameraCaptureManager(
            CaptureRequest.Builder requestBuilder,
            Callable<CaptureRequest.Builder> builderFactory,
            CameraCaptureSession captureSession,
            Handler callbackHandler,
            Handler captureHandler,
            AbstractTracker tracker
    ) {
        this.requestBuilder = requestBuilder;
        this.builderFactory = builderFactory;
        this.captureSession = captureSession;
        this.callbackHandler = callbackHandler;
        this.captureHandler = captureHandler;
        this.tracker = tracker;
    }

    public void setListener(BiConsumerLike<CaptureRequest, CaptureResult> listener) {
        this.listener = listener;
    }

    /**
     * Reports a failed autofocus to the waiting callback and drops the reference; does nothing
     * when no capture is pending.
     */
    public void cancelPendingCapture() {
        if (null != this.pendingCapture) {
            pendingCapture.cancel();
            pendingCapture = null;
        }
    }

    /**
     * send the capturing request and wait for the autofocus to complete.
     */
    public void start() {
        startAfTrigger();
    }

    /**
     * Replaces any waiting capture, cancelling the old one first so its AF callback receives
     * false. The new one completes on the next settled AF state change, in dispatchResult.
     */
    public void startPendingCapture(
            CameraController camera,
            CameraController.AutoFocusCallback callback,
            CaptureResultListener listener
    ) {
        if (null != this.pendingCapture) {
            this.pendingCapture.cancel();
            this.pendingCapture = null;
        }

        this.pendingCapture = new PendingCapture(camera, callback, listener);
    }

    /**
     * The AF trigger is sent only when Camera2Util.needsAfTrigger says so for the current builder;
     * otherwise, or if sending throws, control goes straight to the AE stage.
     */
    private void startAfTrigger() {
        if (Camera2Util.needsAfTrigger(this.requestBuilder)) {
            try {
                runStep(new AfStep(), CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            }
            catch (Exception ex) {
                tracker.logException(ex);
                startAeTrigger();
            }
        }
        else {
            startAeTrigger();
        }
    }

    /**
     * Same pattern for AE precapture: skipped, or on failure, in favour of the still capture.
     */
    private void startAeTrigger() {

        if (Camera2Util.needsAePrecaptureTrigger(this.requestBuilder)) {
            try {
                runStep(new AeStep(), CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            }
            catch (Exception ex) {
                tracker.logException(ex);
                startStillCapture();
            }
        }
        else {
            startStillCapture();
        }
    }

    /**
     * The still request is built from a new builder from builderFactory, not the shared
     * requestBuilder, and its step gets no deadline. If building or submitting throws, the
     * sequence jumps to its last stage, the AF cancel.
     */
    private void startStillCapture() {
        try {
            CaptureRequest.Builder builder = builderFactory.call();
            StillCaptureStep step = new StillCaptureStep();
            captureSession.capture(builder.build(), step, captureHandler);
            currentStep = step;
        }
        catch (Exception ex) {
            tracker.logException(ex);
            cancelAfTrigger();
        }
    }

    /**
     * Last stage: sends an AF trigger cancel with a null step, which clears currentStep so later
     * results advance nothing. The key is then reset to 0, and failures are only logged.
     */
    private void cancelAfTrigger() {
        try {
            runStep(null, CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL, 0);
        }
        catch (Exception ex) {
            tracker.logException(ex);
        }
    }

    /**
     * Sets the trigger key on the shared builder, submits one request with step as its callback on
     * captureHandler, and records step as current. Exceptions from capture reach the caller after
     * the key is reset.
     */
    private void runStep(
            CaptureStep step,
            CaptureRequest.Key<Integer> key,
            int keyValue,
            int keyValueReset
    ) throws Exception
    {
        LogFacade.info("CameraCaptureManager2", "capture step: " + step);

        try {
            requestBuilder.set(key, keyValue);
            captureSession.capture(requestBuilder.build(), step, captureHandler);
            currentStep = step;
            if (null != step) {
                // Example: a step sent at uptime 5000 gets deadline 6000; any result at 6000 or
                // later calls its onTimeout.
                step.setDeadline(SystemClock.uptimeMillis() + 1000);
            }
        }
        finally {
            // Runs even when capture throws, so only the request built above carries the trigger,
            // and later builds from requestBuilder carry the reset value.
            requestBuilder.set(key, keyValueReset);
        }
    }

    /**
     * Sets bit 2 when the AF state differs from the last one seen, and bit 1 when a scene change
     * is reported. Example: last state ACTIVE_SCAN, and this result says FOCUSED_LOCKED with no
     * scene change, so bit is 2 and a task is posted. A following identical result leaves bit at 0
     * and posts nothing.
     */
    private void handleAfState(CameraCaptureSession session, CaptureRequest request, CaptureResult result) {
        int afState = Camera2Util.getInt(result, CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_INACTIVE);
        int bit = 0;

        if (afState != this.lastAfState) {
            this.lastAfState = afState;
            bit |= 2;
        }

        // scene change reporting requires API 28
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int changed = Camera2Util.getInt(result, CaptureResult.CONTROL_AF_SCENE_CHANGE, CaptureResult.CONTROL_AF_SCENE_CHANGE_NOT_DETECTED);
            if (CaptureResult.CONTROL_AF_SCENE_CHANGE_DETECTED == changed) {
                bit |= 1;
            }
        }

        if (0 != bit) {
            this.callbackHandler.post(new CaptureResultTask(this, bit, afState, session, request, result));
            this.lastAfState = afState;
        }
    }

    void dispatchResult(
            int bit,
            int afState,
            CameraCaptureSession session,
            CaptureRequest request, CaptureResult result
    ) {
        // Only settled AF states, locked or passive focused or unfocused, complete the pending
        // capture; scanning, inactive and unknown states leave it waiting for a later change.
        if (0 != (bit &2)) {
            boolean deliver;

            switch (afState) {
                case CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED:
                case CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED:
                case CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED:
                case CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED:
                    deliver = true;
                    break;
                case CaptureResult.CONTROL_AF_STATE_INACTIVE:
                case CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN:
                case CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN:
                    deliver = false;
                    break;

                default:
                    deliver = false;
                    break;
            }

            // Delivered at most once, then dropped, so a later settled state does not call its
            // listener again.
            if (deliver && null != this.pendingCapture) {
                this.pendingCapture.onResult(session, request, result);
                this.pendingCapture = null;
            }
        }

        if (0 != (bit & 1)) {
            BiConsumerLike<CaptureRequest, CaptureResult> listener = this.listener;
            if (null != listener) {
                listener.accept(request, result);
            }
        }
    }

    /**
     * Results reach here only for requests submitted with the manager as their callback, not for
     * step requests, which carry their own callbacks. A step sees results only after its own
     * capture has started; once past its deadline it gets onTimeout instead.
     */
    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
        handleAfState(session, request, result);

        if (null != this.currentStep) {
            // A deadline of 0 means the step has none, as with still capture.
            if (0 == this.currentStep.getDeadline() || SystemClock.uptimeMillis() < this.currentStep.getDeadline()) {
                if (this.currentStep.isStarted()) {
                    this.currentStep.onResult(request, result);
                }
            }
            else {
                LogFacade.error("CameraCaptureManager2", "capture step deadline reached: " + this.currentStep);
                this.currentStep.onTimeout();
            }
        }
    }

    /**
     * Listener for {@link CaptureResult}.
     */
    public interface CaptureResultListener {
        void onCaptureResult(CameraCaptureSession session, CaptureRequest request, CaptureResult result, CameraController.AutoFocusCallback callback);
    }

    public class PendingCapture {
        private final CameraController camera;
        private final CameraController.AutoFocusCallback callback;
        private final CaptureResultListener listener;

        private boolean cancelled;

        public PendingCapture(
                CameraController camera,
                CameraController.AutoFocusCallback callback,
                CaptureResultListener listener
        ) {
            this.camera = camera;
            this.callback = callback;
            this.listener = listener;
        }

        /**
         * After this, onResult ignores results, and the caller is told that autofocus failed.
         */
        public void cancel() {
            this.cancelled = true;

            if (null != callback) {
                this.callback.onAutoFocus(false, this.camera);
            }
        }

        private void onResult(CameraCaptureSession session, CaptureRequest request, CaptureResult result) {
            if (this.cancelled) {
                return;
            }

            if (null != listener) {
                listener.onCaptureResult(session, request, result, callback);
            }
        }
    }

    /**
     * Base for each stage: records that the framework started its capture, and an optional uptime
     * deadline. The base onResult and onTimeout do nothing.
     */
    public class CaptureStep extends CameraCaptureSession.CaptureCallback
    {
        private boolean started;

        private long deadline;

        private CaptureStep() {
        }

        public void setDeadline(long deadline) {
            this.deadline = deadline;
        }

        public long getDeadline() {
            return this.deadline;
        }

        public boolean isStarted() {
            return this.started;
        }

        /**
         * True only for the step still recorded in currentStep after its capture started, so
         * callbacks from a superseded step do nothing.
         */
        public boolean isActive() {
            return this.started && this == CameraCaptureManager.this.currentStep;
        }

        public void onResult(CaptureRequest request, CaptureResult result) {

        }

        @CallSuper
        @Override
        public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
            this.started = true;
        }

        public void onTimeout() {

        }
    }

    public class AfStep extends CaptureStep
    {
        private AfStep() {
            super();
        }

        /**
         * Moves on to AE once AF reports a locked state, focused or not; other states keep waiting
         * until the deadline.
         */
        public void onResult(CaptureRequest request, CaptureResult result) {
            int afState = Camera2Util.getInt(result, CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_INACTIVE);
            if (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                advance();
            }
        }

        public void onTimeout() {
            advance();
        }

        private void advance() {
            startAeTrigger();
        }
    }

    public class AeStep extends CaptureStep
    {
        private AeStep() {
            super();
        }

        /**
         * Converged or flash-required AE starts the still capture; other states keep waiting until
         * the deadline.
         */
        public void onResult(CaptureRequest request, CaptureResult result) {
            int aeState = Camera2Util.getInt(result, CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AE_STATE_INACTIVE);
            int aeMode = Camera2Util.getInt(result, CaptureResult.CONTROL_AE_MODE, CaptureResult.CONTROL_AE_MODE_OFF);

            LogFacade.info("CameraCaptureManager2", "AE step: aeState=%d aeMode=%d", aeState, aeMode);

            if (aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
                startStillCapture();
            }
        }

        /**
         * A failed precapture request skips to still capture, but only while this step is current.
         */
        @Override
        public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
            if (isActive()) {
                advance();
            }
        }

        public void onTimeout() {
            advance();
        }

        private void advance() {
            startStillCapture();
        }
    }

    public class StillCaptureStep extends CaptureStep
    {
        private StillCaptureStep() {
            super();
        }

        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            advance();
        }

        @Override
        public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
            advance();
        }

        /**
         * Whether the still request completes or fails, the AF trigger is cancelled once, and only
         * while this step is current.
         */
        private void advance() {
            if (isActive()) {
                cancelAfTrigger();
            }
        }
    }

    /**
     * Hands out the manager itself, so requests submitted with it feed onCaptureCompleted and the
     * AF tracking.
     */
    public CameraCaptureSession.CaptureCallback getCaptureCallback() {
        return this;
    }
}
