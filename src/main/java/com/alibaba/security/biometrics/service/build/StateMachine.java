/*
 * Runs one biometric liveness session as a state machine: the constructor builds the face engine,
 * action controller, error handler and a worker thread, creates the states and starts the machine.
 * The states built depend on params.faceOnly: face-only mode gets only FaceState and ResultState
 * under StartState, while other modes get the full action, quality, retry, record, upload and
 * result chain. start2 begins a detection round: it initialises the engine once, starts the
 * timeout, picks the actions and seeds a fresh ALBiometricsResult. Camera frames and sensor events
 * then come in through onPreviewFrame and onSensorChanged, and most checks are handed to
 * ActionController. retryDetect, stop2 and release end or repeat a round.
 */
package com.alibaba.security.biometrics.service.build;

import android.content.Context;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.security.biometrics.jni.ALBiometricsJni;
import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.model.result.ABActionResult;
import com.alibaba.security.biometrics.service.model.result.ABImageResult;
import com.alibaba.security.biometrics.service.model.result.ALBiometricsResult;
import com.alibaba.security.biometrics.service.model.strategy.ActionStrategy;
import com.alibaba.security.biometrics.service.model.strategy.FixActionStrategy;
import com.alibaba.security.biometrics.service.model.strategy.GroupActionStrategy;
import com.alibaba.security.common.utils.JsonUtils;
import com.alibaba.security.common.utils.StringUtils;
import com.alibaba.security.common.utils.SystemUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every method except feedBuffer first checks $ipChange; when it holds an IpChange, the call and
 * its arguments go to ipc$dispatch with a short signature key, and that result is returned in
 * place of the body below.
 */
public class StateMachine extends StateMachineBase implements ListenerOperator, EventSink {

    /**
     * Static and volatile, so one replacement dispatcher serves every instance, and a value set on
     * one thread is seen by the others.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "ABStateMachine";

    /**
     * Created lazily by startTimeout from params.timeout and reused on later rounds. It may still
     * be null until start2 has run once, which is why stop2 and release check it.
     */
    public CountdownTimer timeoutTimer;

    /**
     * Dedicated thread whose looper backs workerHandler. release quits it, so workerHandler cannot
     * run posted work after release.
     */
    public HandlerThread workerThread;
    public Handler workerHandler;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread no matter which thread
     * posts it.
     */
    public Handler mainHandler;

    public ALBiometricsService service;

    /**
     * Only the non-faceOnly branch of createStates assigns the states from here to recordState and
     * uploadState, so they stay null in face-only mode. faceState is the reverse and is set only
     * in face-only mode.
     */
    public PreState preState;
    public ActionState startState;
    public StartState startState2;
    public DefaultState initState;
    public FaceCheckState faceCheckState;
    public DetectSession qualityState;
    public FaceState faceState;
    public ReflectDetectBeginState finishState;
    public RetryState retryState;
    public RecognizeEndState recordState;
    public UploadState uploadState;
    public ResultState resultState;

    public Context context;
    public WindowManager windowManager;

    public ActionController actionController;
    public DeviceHelper deviceHelper;
    public FaceEngine faceEngine;
    public ErrorHandler errorHandler;

    public ActionStrategy actionStrategy;

    public ALBiometricsParams params;
    /**
     * True only after faceEngine.init has succeeded. start2 tests it so the engine is initialised
     * once per machine, and release clears it.
     */
    public boolean started;

    /**
     * The construction order matters: params must be read before initStrategy and createStates,
     * which branch on params.faceOnly, and the states must be registered before enterState and
     * start run.
     */
    public StateMachine(ALBiometricsService service) {
        super(TAG);
        this.service = service;
        params = service.getParams();
        context = service.getContext();
        windowManager = (WindowManager) service.getContext().getSystemService(Context.WINDOW_SERVICE);
        deviceHelper = new DeviceHelper(context, this);
        deviceHelper.init();
        // The main handler is created here, so the machine can be built on any thread and still
        // post work to the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        workerThread = new HandlerThread("face_recognize_thread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        // The error handler is created after the engine and then attached to it. Engine failures
        // during init can therefore reach errorHandler, which also holds this machine.
        faceEngine = new FaceEngine(service.getABEventListener());
        actionController = new ActionController(context, service, faceEngine);
        errorHandler = new ErrorHandler(this);
        faceEngine.setErrorHandler(errorHandler);

        // The action strategy is only needed to choose actions, so face-only sessions leave
        // actionStrategy null. configureActions is guarded by the same flag, so it never runs
        // without a strategy.
        if (!params.faceOnly) {
            initStrategy();
        }
        createStates();
        registerStates();
        // registerStates has just made initState the initial state; this call replaces it with
        // startState2, so the machine starts in StartState, with initState as its parent.
        enterState(startState2);
        start();
    }

    /**
     * Builds the state tree. initState is the root, startState2 is its only child, and every other
     * existing state is a child of startState2.
     */
    private void registerStates() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("V.()V", new Object[]{this});
            return;
        }
        setInitialState(initState);
        addState(startState2, initState);
        // Face-only mode registers just two children. The non-faceOnly fields are null here, and
        // the early return keeps them out of the tree.
        if (params.faceOnly) {
            addState(faceState, startState2);
            addState(resultState, startState2);
            return;
        }
        addState(preState, startState2);
        addState(startState, startState2);
        addState(faceCheckState, startState2);
        addState(qualityState, startState2);
        addState(retryState, startState2);
        addState(recordState, startState2);
        addState(finishState, startState2);
        addState(uploadState, startState2);
        addState(resultState, startState2);
    }

    /**
     * Initialises the face engine for a round and records the outcome in started. It changes
     * params itself when only one action is asked for.
     */
    private boolean prepareDetection() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("W.()Z", new Object[]{this})).booleanValue();
        }
        started = false;

        // With face recognition on and actionCount of 0 or 1, the valid vertical region becomes
        // 0.1 to 0.9 of the frame. This overwrites any configured values in the shared params
        // object.
        if (params.faceRecognizeEnable && params.actionCount < 2) {
            // One action, reduce the valid face range
            params.validRegionTop = 0.1f;
            params.validRegionBottom = 0.9f;
        }

        // The engine is initialised at most twice. If the second attempt also fails, started stays
        // false and start2 returns without starting the round.
        started = faceEngine.init(context, params);
        if (!started) {
            // Initialization failed, retry again
            started = faceEngine.init(context, params);
        }
        return started;
    }

    /**
     * Builds the state objects, each bound to this machine. The faceOnly branch decides which
     * fields stay null, and registerStates must follow the same split.
     */
    private void createStates() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("X.()V", new Object[]{this});
            return;
        }
        initState = new DefaultState(this);
        startState2 = new StartState(this);
        if (params.faceOnly) {
            faceState = new FaceState(this);
        } else {
            preState = new PreState(this);
            startState = new ActionState(this);
            faceCheckState = new FaceCheckState(this);
            qualityState = new DetectSession(this);
            retryState = new RetryState(this);
            recordState = new RecognizeEndState(this);
            finishState = new ReflectDetectBeginState(this);
            uploadState = new UploadState(this);
        }
        // ResultState is built in both modes because both trees end with it.
        resultState = new ResultState(this);
    }

    /**
     * True when either a success video or a failure video is requested; a null params counts as no
     * video.
     */
    private boolean needsVideoRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("Y.()Z", new Object[]{this})).booleanValue();
        }
        if (params == null) {
            return false;
        }
        return params.needSuccessVideo || params.needFailVideo;
    }

    /**
     * Reports the timeout to ALBiometricsJni.bh with code 6, then restarts the shared countdown.
     * The timer is built once, so later rounds reuse the same object after reset.
     */
    private void startTimeout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("Z.()V", new Object[]{this});
            return;
        }
        ALBiometricsJni.bh(6, JsonUtils.toJSON(params.timeout));
        if (timeoutTimer == null) {
            timeoutTimer = new CountdownTimer(params.timeout);
        }
        // reset before start, so a retried round gets the full timeout and not what was left of
        // the last one.
        timeoutTimer.reset();
        timeoutTimer.start();
    }

    public final StartState getStartState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StartState) ipChange.ipc$dispatch("A.()Lcom/alibaba/security/biometrics/service/build/Y;", new Object[]{this});
        }
        return startState2;
    }

    public final Handler getMainHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Handler) ipChange.ipc$dispatch("B.()Landroid/os/Handler;", new Object[]{this});
        }
        return mainHandler;
    }

    public final RetryState getRetryState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RetryState) ipChange.ipc$dispatch("C.()Lcom/alibaba/security/biometrics/service/build/aa;", new Object[]{this});
        }
        return retryState;
    }

    public final RecognizeEndState getRecordState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecognizeEndState) ipChange.ipc$dispatch("D.()Lcom/alibaba/security/biometrics/service/build/ba;", new Object[]{this});
        }
        return recordState;
    }

    public final Handler getWorkerHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Handler) ipChange.ipc$dispatch("E.()Landroid/os/Handler;", new Object[]{this});
        }
        return workerHandler;
    }

    public final ReflectDetectBeginState getFinishState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ReflectDetectBeginState) ipChange.ipc$dispatch("F.()Lcom/alibaba/security/biometrics/service/build/ca;", new Object[]{this});
        }
        return finishState;
    }

    public final UploadState getUploadState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (UploadState) ipChange.ipc$dispatch("G.()Lcom/alibaba/security/biometrics/service/build/da;", new Object[]{this});
        }
        return uploadState;
    }

    /**
     * Readiness comes from ActionController; this machine keeps no flag of its own for it.
     */
    public final boolean isDetectorReady() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("H.()Z", new Object[]{this})).booleanValue();
        }
        return actionController.isReady();
    }

    /**
     * Chooses how actions are picked. A null or empty params.strategy gives GroupActionStrategy;
     * otherwise FixActionStrategy gets the listed types.
     */
    public final void initStrategy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("I.()V", new Object[]{this});
        } else if (params.strategy == null || params.strategy.length <= 0) {
            actionStrategy = new GroupActionStrategy();
        } else {
            // Each int goes through ABDetectType.valueOf in array order, and duplicates are kept.
            // For example, a strategy array of three ints gives a fixed list of three types in
            // that order.
            ArrayList<ABDetectType> types = new ArrayList<>();
            for (int strategy : params.strategy) {
                types.add(ABDetectType.valueOf(strategy));
            }
            actionStrategy = new FixActionStrategy(types);
        }
    }

    /**
     * Face validity is decided by ActionController.checkFace; this wrapper lets the states ask the
     * machine instead of holding the controller.
     */
    public final boolean isFaceValid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("J.()Z", new Object[]{this})).booleanValue();
        }
        return actionController.checkFace();
    }

    /**
     * Delegates to ActionController.checkLiveness, and the result is returned unchanged.
     */
    public boolean isLivenessPassed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("K.()Z", new Object[]{this})).booleanValue();
        }
        return actionController.checkLiveness();
    }

    /**
     * Returns timeoutTimer.isFinished() as it stands. timeoutTimer is only created by
     * startTimeout, so this needs start2 to have run.
     */
    public boolean isTimeoutRunning() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("L.()Z", new Object[]{this})).booleanValue();
        }
        return timeoutTimer.isFinished();
    }

    /**
     * The current action position is held by ActionController, not by this machine.
     */
    public final int getActionIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("M.()I", new Object[]{this})).intValue();
        }
        return actionController.getActionIndex();
    }

    /**
     * Tears the session down: stops the machine, frees the engine, clears the recap instance,
     * destroys the detect context, detaches the timer listener, stops the device helper and quits
     * the worker thread.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("N.()V", new Object[]{this});
            return;
        }

        // The machine is stopped first, so no state handles messages while the objects it uses are
        // being released.
        quit();

        if (faceEngine != null) {
            faceEngine.release();
        }
        // The recap detector instance is cleared even when recap was never enabled. The next
        // getInstance() call in start2 then has to supply a new one.
        FaceRecapDetector.clearInstance();
        ABDetectContext.i().destroy();

        // Only the listener is cleared here. The timer itself is not stopped, but it can no longer
        // call back into this session.
        if (timeoutTimer != null) {
            timeoutTimer.setListener(null);
        }
        if (deviceHelper != null) {
            deviceHelper.stop();
        }
        if (workerThread != null) {
            workerThread.quit();
        }
        // Clearing started means a later start2 runs prepareDetection again.
        started = false;
    }

    /**
     * Counts one more retry on both the result and the context, then either fails the session or
     * starts a new round.
     */
    public void retryDetect() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("O.()V", new Object[]{this});
            return;
        }
        ABDetectContext.i().getResult().increaseRetryTime();
        ABDetectContext.i().setRetryTimes(ABDetectContext.i().getRetryTimes() + 1);
        // The check comes after the increment. With retryThreshold 2, the first and second retries
        // run, and the third makes the count 3, which is over 2 and reports -10405.
        if (ABDetectContext.i().getRetryTimes() > params.retryThreshold) {
            // Max retry times reached. Fail.
            errorHandler.handleError(-10405);
        } else {
            // Before restarting, code 20 is passed to ALBiometricsJni.bh with an empty string.
            ALBiometricsJni.bh(20, "");
            start2();
        }
    }

    /**
     * Face-region, environment and quality checks all pass the shared faceEngine to
     * ActionController, so they judge the engine's latest detection.
     */
    public final boolean checkFaceRegion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("P.()Z", new Object[]{this})).booleanValue();
        }
        return actionController.checkFaceRegion(faceEngine);
    }

    public final boolean checkEnvironment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("Q.()Z", new Object[]{this})).booleanValue();
        }
        return actionController.checkEnvironment(faceEngine);
    }

    public final boolean checkQuality() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("R.()Z", new Object[]{this})).booleanValue();
        }
        return actionController.checkQuality(faceEngine);
    }

    /**
     * Starts one detection round. It is reached from the session start and from retryDetect, so
     * everything per round is set up again here.
     */
    public void start2() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("S.()V", new Object[]{this});
            return;
        }
        // 检测设备是否支持x86
        if (!params.supportX86 && SystemUtils.isCpuX86()) {
            // 设备不支持，直接报错
            errorHandler.handleError(-10105);
            // An x86 device without params.supportX86 ends the round before the engine is touched.
            return;
        }

        // Initialises only on the first round, or after release. If it fails, the method returns
        // without timers or a result, so onPreviewFrame ignores frames unless the context is
        // already running.
        if (!started) {
            // Not initialized yet.
            if (!prepareDetection()) {
                // Detector initialization failed.
                return;
            }
        }
        // A message 0 is sent only when the context's phase is not INIT, as it is on a retry after
        // an earlier round moved the phase.
        if (ABDetectContext.i().getCurrentPhase() != DetectPhase.INIT) {
            sendEmptyMessage(0);
        }
        // The sensor interval is pushed to the tracker before the round begins, so sampling for
        // this round uses the current params.
        EventTracker.getInstance().setSensorDataIntervals(params.sensorDataIntervals);
        startTimeout();
        // Actions are chosen again on every round, so a retry may get a new action list from the
        // strategy.
        if (!params.faceOnly) {
            // 配置动作
            configureActions();
        }
        // reset then start come before the display size and result are set, so those values belong
        // to the new round.
        ABDetectContext.i().reset();
        ABDetectContext.i().start();
        // The display size is only a first value; onPreviewFrame overwrites it with each frame's
        // width and height.
        Display display = windowManager.getDefaultDisplay();
        ABDetectContext.i().setDisplayWidth(display.getWidth());
        ABDetectContext.i().setDisplayHeight(display.getHeight());
        // A new result is built for every round. Its bt field is the start time that
        // onPreviewFrame compares against.
        ALBiometricsResult result = new ALBiometricsResult();
        result.setBt(System.currentTimeMillis());
        result.setAid(params.appId);
        result.setDid(params.deviceId);
        result.setSid(params.sceneId);
        result.setUid(params.uid);
        result.setQi(new ABImageResult());
        // The key is made by passing params.secToken to ALBiometricsJni.genKeyToken and
        // Base64-encoding the returned bytes.
        result.setK(StringUtils.toBase64String(ALBiometricsJni.genKeyToken(params.secToken)));
        // The local id is the current time as a 17-digit string: year, month, day, hour, minute,
        // second and milliseconds.
        result.setLid(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));

        // The result is stored in the context only after reset, so reset cannot clear it.
        // retryDetect and onPreviewFrame read it from here.
        ABDetectContext.i().setResult(result);
        // Each round begins with the AIMLESS type and checkAudio set to true, before any
        // configured action is shown.
        setDetectType(ABDetectType.AIMLESS, true);

        // 初始化Recap结构信息
        if (params.recapEnable) {
            // Recap state is cleared only when recap is enabled, so no data from an earlier round
            // stays in it.
            FaceRecapDetector.getInstance().reset();
        }
        // The round start is tracked last, after the context and result are in place.
        EventTracker.getInstance().trackStart(params);

    }

    /**
     * Ends the current round: stops the context and the timer, then posts message 998 to the
     * machine.
     */
    public void stop2() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("T.()V", new Object[]{this});
            return;
        }
        try {
            ABDetectContext.i().stop();
            if (timeoutTimer != null) {
                timeoutTimer.stop();
            }
            sendEmptyMessage(998);
        } catch (Throwable e) {
            EventTracker.getInstance().trackException(e);
        }
    }

    /**
     * Stops the service first and then ActionController.
     */
    public final void stopDetection() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("U.()V", new Object[]{this});
        } else {
            service.stop();
            actionController.stop();
        }
    }

    /**
     * The action result is judged by ActionController together with the shared faceEngine.
     */
    public final boolean handleActionResult(ABActionResult resultType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/service/model/result/ABActionResult;)Z", new Object[]{this, resultType})).booleanValue();
        }
        return actionController.handleActionResult(faceEngine, resultType);
    }

    /**
     * A null state is ignored, so the current initial state stays in place.
     */
    public final void enterState(State state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/security/biometrics/service/build/fa;)V", new Object[]{this, state});
        } else if (state != null) {
            setInitialState(state);
        }
    }

    /** Auxiliary data for the face engine (the action step's buffer task hands it on). */
    public final void feedBuffer(byte[] data, int offset, int length, int count) {
        // Unlike the other methods, this one has no $ipChange check and always goes straight to
        // faceEngine.feedBuffer.
        faceEngine.feedBuffer(data, offset, length, count);
    }

    /**
     * Messages here go to ActionController.sendMessage, not to the machine's own queue; the state
     * machine queue is reached through sendEmptyMessage and sendObjectMessage.
     */
    public final void sendMessage(int what, Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(ILjava/lang/Object;)V", new Object[]{this, new Integer(what), data});
        } else {
            actionController.sendMessage(what, data);
        }
    }

    /**
     * Each message is handed to deliverMessage, so handling follows the states in
     * StateMachineBase.
     */
    public final void handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Landroid/os/Message;)V", new Object[]{this, msg});
            return;
        }
        deliverMessage(msg);
    }

    /**
     * Status and error codes both go to ActionController, which decides how they are reported.
     */
    public final void notifyStatus(int status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.(I)V", new Object[]{this, new Integer(status)});
        } else {
            actionController.notifyStatus(status);
        }
    }

    public final void notifyError(int error) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.(I)V", new Object[]{this, new Integer(error)});
        } else {
            actionController.notifyError(error);
        }
    }

    /**
     * Gets params.actionCount types from actionStrategy and stores them in the context. It is only
     * called when faceOnly is false, so actionStrategy has been set.
     */
    public final void configureActions() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }
        // The strategy's list is changed in place below, so it must allow set(0, ...).
        List<ABDetectType> actions = actionStrategy.getDetectTypes(params.actionCount);
        // 无需stepAdjust时，仅将第一个动作替换为对应的静止动作
        if (!params.stepAdjust && actions.size() > 0) {
            // Only the first action changes, and only when stepAdjust is off. For example, [BLINK,
            // MOUTH] becomes [BLINK_STILL, MOUTH]; a first type with no still form stays the same,
            // and an empty list is left as it is.
            ABDetectType type = actions.get(0);
            if (type == ABDetectType.BLINK) {
                type = ABDetectType.BLINK_STILL;
            } else if (type == ABDetectType.MOUTH) {
                type = ABDetectType.MOUTH_STILL;
            } else if (type == ABDetectType.POS_YAW) {
                type = ABDetectType.YAW_STILL;
            } else if (type == ABDetectType.POS_PITCH) {
                type = ABDetectType.PITCH_STILL;
            } else if (type == ABDetectType.POS_PITCH_UP || type == ABDetectType.POS_PITCH_DOWN) {
                // POS_PITCH, POS_PITCH_UP and POS_PITCH_DOWN all map to the one PITCH_STILL type.
                type = ABDetectType.PITCH_STILL;
            }
            actions.set(0, type);
        }
        // The final list is sent as JSON to ALBiometricsJni.bh with code 7 before it is stored, so
        // both get the adjusted list.
        ALBiometricsJni.bh(7, JsonUtils.toJSON(actions));
        ABDetectContext.i().setActions(actions);
    }

    public ALBiometricsService getService() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ALBiometricsService) ipChange.ipc$dispatch("o.()Lcom/alibaba/security/biometrics/service/ALBiometricsService;", new Object[]{this});
        }
        return service;
    }

    public final FaceCheckState getFaceCheckState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FaceCheckState) ipChange.ipc$dispatch("p.()Lcom/alibaba/security/biometrics/service/build/M;", new Object[]{this});
        }
        return faceCheckState;
    }

    public final DetectSession getQualityState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DetectSession) ipChange.ipc$dispatch("q.()Lcom/alibaba/security/biometrics/service/build/O;", new Object[]{this});
        }
        return qualityState;
    }

    public final PreState getPreState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PreState) ipChange.ipc$dispatch("r.()Lcom/alibaba/security/biometrics/service/build/P;", new Object[]{this});
        }
        return preState;
    }

    public final ActionState getActionState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ActionState) ipChange.ipc$dispatch("s.()Lcom/alibaba/security/biometrics/service/build/S;", new Object[]{this});
        }
        return startState;
    }

    public final DefaultState getInitState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DefaultState) ipChange.ipc$dispatch("t.()Lcom/alibaba/security/biometrics/service/build/U;", new Object[]{this});
        }
        return initState;
    }

    public final ActionController getActionController() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ActionController) ipChange.ipc$dispatch("u.()Lcom/alibaba/security/biometrics/service/build/J;", new Object[]{this});
        }
        return actionController;
    }

    public final ErrorHandler getErrorHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ErrorHandler) ipChange.ipc$dispatch("v.()Lcom/alibaba/security/biometrics/service/build/K;", new Object[]{this});
        }
        return errorHandler;
    }

    /**
     * Warnings are read from the face engine each time they are asked for, not cached here.
     */
    public List<String> getWarnings() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("w.()Ljava/util/List;", new Object[]{this});
        }
        return faceEngine.getWarnings();
    }

    /**
     * Returns the shared FaceEngine, typed as AbstractDetector.
     */
    public final AbstractDetector getFaceEngine() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AbstractDetector) ipChange.ipc$dispatch("x.()Lcom/alibaba/security/biometrics/service/build/x;", new Object[]{this});
        }
        return faceEngine;
    }

    public final FaceState getFaceState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FaceState) ipChange.ipc$dispatch("y.()Lcom/alibaba/security/biometrics/service/build/V;", new Object[]{this});
        }
        return faceState;
    }

    public final ResultState getResultState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ResultState) ipChange.ipc$dispatch("z.()Lcom/alibaba/security/biometrics/service/build/X;", new Object[]{this});
        }
        return resultState;
    }

    /**
     * Frame processing is done by ActionController, which fills the given image result.
     */
    public final void processFrame(ABFaceFrame frame, ABImageResult result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/service/model/detector/ABFaceFrame;Lcom/alibaba/security/biometrics/service/model/result/ABImageResult;)V", new Object[]{this, frame, result});
        } else {
            actionController.processFrame(frame, result);
        }
    }

    /**
     * Camera preview callback. Frames are used only while the context is running; a null buffer
     * during a running round is reported as -10106.
     */
    @Override
    public void onPreviewFrame(byte[] data, int width, int height, int orientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.([BIII)V", new Object[]{this, data, new Integer(width), new Integer(height), new Integer(orientation)});
            return;
        }
        if (!ABDetectContext.i().isRunning()) {
            return;
        }
        if (data == null) {
            errorHandler.handleError(-10106);
            return;
        }
        // The frame's own size and orientation replace the display size set in start2.
        ABDetectContext.i().setDisplayWidth(width);
        ABDetectContext.i().setDisplayHeight(height);
        ABDetectContext.i().setRotationAngle(orientation);
        // Only 90 and 270 count as rotated; at 0 or 180, width and height keep their order.
        boolean isPreviewRotate = (orientation == 90 || orientation == 270);

        // A frame goes to the engine only when more than 200 ms have passed since the result's bt
        // and the phase value is below FINISH. This skips the first frames of a round and stops
        // feeding once it finishes.
        boolean needFeed = System.currentTimeMillis() - ABDetectContext.i().getResult().getBt() > 200
                && ABDetectContext.i().getCurrentPhase().getValue() < DetectPhase.FINISH.getValue();

        if (needFeed) {
            faceEngine.submitFrame(data, width, height, orientation);
        }

        // Width and height are swapped, and orientation set to 0, only for frames that were also
        // sent to the engine. For example, a 640x480 frame at 90 reaches feedFrame as 480x640 at
        // 0, while a frame that was not sent keeps 640x480 at 90.
        if (needFeed && isPreviewRotate) {
            int wh = width;
            width = height;
            height = wh;
            orientation = 0;
        }

        // The controller gets every frame of a running round, fed or not, with the possibly
        // swapped size.
        actionController.feedFrame(data, width, height, orientation);
    }

    /**
     * Frame checks, state handling, events, detect type changes and preview processing are all
     * done by ActionController.
     */
    public final boolean checkFrame(ABFaceFrame frame) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/service/model/detector/ABFaceFrame;)Z", new Object[]{this, frame})).booleanValue();
        }
        return actionController.checkFrame(frame);
    }

    public final boolean handleState(DetectInfo state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/service/build/A;)Z", new Object[]{this, state})).booleanValue();
        }
        return actionController.handleState(state);
    }

    public final void handleEvent(int code, Bundle data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILandroid/os/Bundle;)V", new Object[]{this, new Integer(code), data});
        } else {
            actionController.handleEvent(code, data);
        }
    }

    public final void setDetectType(ABDetectType type, boolean checkAudio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/service/model/detector/ABDetectType;Z)V", new Object[]{this, type, new Boolean(checkAudio)});
        } else {
            actionController.setDetectType(type, checkAudio);
        }
    }

    public final boolean processPreview(byte[] data, int width, int height, int orientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.([BIII)Z", new Object[]{this, data, new Integer(width), new Integer(height), new Integer(orientation)})).booleanValue();
        }
        return actionController.processPreview(data, width, height, orientation);
    }

    /**
     * A null params is ignored. Otherwise the controller and error handler get the new params, and
     * message 999 carries them to the machine. The states created from faceOnly at construction
     * are not rebuilt.
     */
    public void updateParams(ALBiometricsParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/service/model/params/ALBiometricsParams;)V", new Object[]{this, params});
        } else if (params != null) {
            this.params = params;
            if (actionController != null) {
                actionController.updateParams(this.params);
            }
            if (errorHandler != null) {
                errorHandler.updateParams(this.params);
            }
            // The machine field is set before the message is sent, so a state handling 999 sees
            // the same object through this machine.
            sendObjectMessage(999, this.params);
        }
    }

    /**
     * Sensor events outside a running round are dropped, so the controller only sees readings
     * taken during detection.
     */
    public void onSensorChanged(SensorEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/hardware/SensorEvent;)V", new Object[]{this, event});
        } else if (ABDetectContext.i().isRunning()) {
            actionController.onSensorChanged(event);
        }
    }

    /**
     * Always throws InstantReloadException with the requested name, its hash code and a class
     * path; no name is ever matched.
     */
    public static Object ipc$super(StateMachine stateMachine, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/alibaba/security/biometrics/service/build/L"));
    }
}
