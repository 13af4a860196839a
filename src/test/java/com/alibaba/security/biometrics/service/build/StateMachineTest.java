package com.alibaba.security.biometrics.service.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener;
import com.alibaba.security.biometrics.service.listener.OnRetryListener;
import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.model.result.ABImageResult;
import com.alibaba.security.biometrics.service.model.result.ALBiometricsResult;
import com.alibaba.security.common.track.model.TrackLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StateMachineTest {
    private final List<String> events = new ArrayList<>();
    private final ALBiometricsParams params = new ALBiometricsParams();
    private StateMachine machine;

    @Before
    public void setUp() {
        ABDetectContext.i().destroy();
        ABDetectContext.i().setResult(new ALBiometricsResult());
        ProjectUtils.reflectEnable = false;
        params.supportX86 = true;
    }

    @After
    public void tearDown() {
        if (machine != null) {
            machine.release();
            machine.workerThread.quit();
        }
    }

    private StateMachine newMachine() {
        machine = new StateMachine(new ALBiometricsService(RuntimeEnvironment.getApplication(), params, new Recorder()));
        return machine;
    }

    private void deliver(int what, Object obj) {
        machine.handleMessage(Message.obtain(null, what, obj));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSessionStartsInItsStartStepAndNeedsTheNativeEngineToRun() {
        newMachine();
        assertSame(machine.getStartState(), machine.getCurrentState());
        machine.start2();
        // No native engine on this host: both tries to init it fail and no session runs.
        assertFalse(ABDetectContext.i().isRunning());
        assertEquals(2, machine.getWarnings().size());

        // A running session's first frame moves the machine to the adjust step.
        ABDetectContext.i().start();
        deliver(7, new ABFaceFrame(0, new DetectInfo()));
        assertSame(machine.getPreState(), machine.getCurrentState());
        assertEquals(DetectPhase.ADJUST, ABDetectContext.i().getCurrentPhase());
        assertTrue(events.contains("adjustStart"));
        // No face in the valid region yet: it stays there.
        deliver(7, new ABFaceFrame(0, new DetectInfo()));
        assertSame(machine.getPreState(), machine.getCurrentState());
        // A stop brings it back to the start step.
        machine.stop2();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(machine.getStartState(), machine.getCurrentState());
    }

    @Test
    public void theReflectionStepEndsOnATimeoutAndTheSessionFinishesWithItsResult() {
        newMachine();
        ABDetectContext.i().start();
        machine.enterState(machine.getFinishState());
        // No face: the frame is dropped until the step has run 3 s (its start time is stamped on
        // leaving it, so a first visit measures from 0).
        deliver(8, new ABFaceFrame(0, new DetectInfo()));
        assertEquals(1, PhaseController.getResultCode());
        assertEquals(ABDetectType.AIMLESS, machine.getActionController().getDetectType());
        assertEquals("[reflectStart, reflectEnd, finish 0 result]", events.toString());
        assertSame(machine.getResultState(), machine.getCurrentState());
        assertFalse(ABDetectContext.i().isRunning());
        assertEquals(DetectPhase.FINISH, ABDetectContext.i().getCurrentPhase());
    }

    @Test
    public void recognitionEndsWithAnErrorAndTheQualityStepSendsALostFaceThere() {
        newMachine();
        ABDetectContext.i().start();
        machine.enterState(machine.getQualityState());
        deliver(7, new ABFaceFrame(0, new DetectInfo()));
        assertSame(machine.getRecordState(), machine.getCurrentState());
        deliver(7, new ABFaceFrame(0, new DetectInfo()));
        assertEquals("[recognizeEnd, finish 887 result]", events.toString());

        // With the reflection step on and no valid face, the adjust code 402 is kept.
        events.clear();
        ProjectUtils.reflectEnable = true;
        deliver(7, new ABFaceFrame(0, new DetectInfo()));
        assertEquals(402, ABDetectContext.i().getResult().getReflectAdjustCode());
        assertEquals("[recognizeEnd, finish 887 result]", events.toString());
    }

    @Test
    public void theSessionsRulesForActionsRetriesAndFrames() {
        params.strategy = new int[]{ABDetectType.POS_YAW.getValue(), ABDetectType.MOUTH.getValue()};
        params.actionCount = 2;
        params.stepAdjust = false;
        params.retryThreshold = 1;
        newMachine();
        // Without the adjust step the first action becomes its still form.
        machine.configureActions();
        assertEquals("[YAW_STILL, MOUTH]", ABDetectContext.i().getActions().toString());

        // The second retry is past the limit: the session ends with -10405.
        machine.retryDetect();
        assertTrue(events.isEmpty());
        machine.retryDetect();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[finish -10405 result]", events.toString());

        // A running session given no frame data ends with -10106.
        events.clear();
        ABDetectContext.i().start();
        machine.onPreviewFrame(null, 640, 480, 90);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[finish -10106 result]", events.toString());
    }

    @Test
    public void theRecapDetectorAnswersWithoutItsNativeEngine() {
        FaceRecapDetector detector = FaceRecapDetector.getInstance();
        assertEquals(FaceRecapDetector.ERROR_NOT_LOADED,
                detector.submitFrame(new byte[16], 4, 4, 0, new float[4], new float[10]));
        final int[] answer = {0};
        detector.requestScore(new FaceRecapDetector.ScoreCallback() {
            @Override
            public void onScoreResult(int result, float[] scores, String log) {
                answer[0] = result;
            }
        });
        assertEquals(-10216, answer[0]);
        assertEquals(FaceRecapDetector.ERROR_NOT_LOADED,
                detector.initialize(RuntimeEnvironment.getApplication(), null, null));
    }

    private class Recorder implements ALBiometricsServiceEventListener {
        @Override
        public void onActionStart(ABDetectType type, int index, int total) {
            events.add("actionStart " + type + " " + index + "/" + total);
        }

        @Override
        public void onActionEnd(ABDetectType type, int index, int total) {
            events.add("actionEnd " + type);
        }

        @Override
        public void onAdjustStart() {
            events.add("adjustStart");
        }

        @Override
        public void onAdjustEnd() {
            events.add("adjustEnd");
        }

        @Override
        public void onBeforeRetry(OnRetryListener listener) {
            events.add("beforeRetry");
        }

        @Override
        public void onDetectStart() {
        }

        @Override
        public void onDetectContinue(ABImageResult result) {
        }

        @Override
        public void onFinish(int code, Bundle data) {
            events.add("finish " + code + (data.getSerializable("K_RESULT_DATA") != null ? " result" : ""));
        }

        @Override
        public void onFrameDetected(ABFaceFrame frame) {
        }

        @Override
        public String sign(String content) {
            return null;
        }

        @Override
        public void onLogTrack(TrackLog log) {
        }

        @Override
        public void onMessage(int code, Bundle data) {
            events.add("message " + code);
        }

        @Override
        public void onOldLogRecord(Bundle data) {
        }

        @Override
        public void onRecognizeStart() {
            events.add("recognizeStart");
        }

        @Override
        public void onRecognizeEnd() {
            events.add("recognizeEnd");
        }

        @Override
        public void onReflectStart() {
            events.add("reflectStart");
        }

        @Override
        public void onReflectEnd() {
            events.add("reflectEnd");
        }

        @Override
        public void onSensorStart() {
        }

        @Override
        public void onSensorReset() {
        }

        @Override
        public void onSensorStop() {
        }

        @Override
        public String getAppKey() {
            return null;
        }
    }
}
