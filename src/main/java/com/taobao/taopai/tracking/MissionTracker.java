/*
 * Turns session events into tracking records for a media-editing mission and reports each one
 * twice. Each logging call builds a Usability entry and wraps it in a TrackerModel with session
 * attributes, file source, media type, mission ids and device level. It logs that model's JSON to
 * the reporter at once, then posts the model to the main thread into a subject whose pipeline
 * debounces for three seconds and hands the last model to helper classes. buildModelSource zips
 * performance, face-detection and render Singles with a PerformanceMerger, fillModel copies those
 * figures into a model, and reportModel logs that model the same way. Public static bridges let
 * other code reach the private steps, and most methods first pass their call to $ipChange when one
 * is installed.
 */
package com.taobao.taopai.tracking;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.bean.tracker.Batteries;
import com.taobao.taopai.business.bean.tracker.Cpu;
import com.taobao.taopai.business.bean.tracker.Memory;
import com.taobao.taopai.business.bean.tracker.Performance;
import com.taobao.taopai.business.bean.tracker.Render;
import com.taobao.taopai.business.bean.tracker.SubRender;
import com.taobao.taopai.business.bean.tracker.TrackerModel;
import com.taobao.taopai.business.bean.tracker.Usability;
import com.taobao.taopai.business.session.CompositorCollector;
import com.taobao.taopai.business.session.FaceDetectCollector.FaceDetectResult;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.tracking.PerformanceMonitor.PerformanceInfo2;
import com.taobao.tixel.api.tracking.ErrorCodes2;

import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.ProjectUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.media.DeviceLevelManager;
import app.media.LogFacade;

public class MissionTracker extends AbstractTrackingLogger {
    /**
     * When this holds a non-null IpChange, each method that checks it passes its call to
     * ipc$dispatch with a signature string and its arguments, and returns that result instead of
     * running its own body. While it is null, instanceof is false and the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "TixelMission";
    /**
     * Read by emitFaceDetection and set by setEnabled. When true, face-detection stats wait for a
     * writer listener; when false, an empty result is emitted at once.
     */
    private boolean faceDetectionEnabled = false;
    private final int deviceLevel;
    /**
     * Read by emitRender and set by setDebug. When true, render stats wait for a controller
     * listener; when false, empty RenderStats are emitted immediately.
     */
    private boolean renderEnabled = false;
    /**
     * Maps each action name to the elapsedRealtime at which logMessage saw it start, and
     * reportAction subtracts it to get the duration. A repeated start for the same name overwrites
     * the earlier time.
     */
    private Map<String, Long> actionStartTimes = Collections.synchronizedMap(new HashMap<String, Long>());
    /**
     * True only when the application is flagged debuggable; broadcastDebug checks it before
     * sending anything.
     */
    private boolean debugEnabled;
    private final AbstractTracker reporter;
    private PerformanceMonitor sampler;
    private LocalBroadcastManager broadcastManager;
    /**
     * The session cast to SessionClient. It supplies the context, attributes, project document,
     * mission info, usage, writer and controller.
     */
    private SessionClient trackerSubject;
    private final Handler mainHandler;
    /**
     * Receives every model from sendUsability on the main thread. Its debounced pipeline is
     * subscribed once, in the constructor.
     */
    private final PublishSubject<TrackerModel> trackerSubject2;

    /**
     * The session must be a SessionClient, or the cast throws ClassCastException. The sampler is
     * built after trackerSubject is set because it is given that client.
     */
    public MissionTracker(Session session, AbstractTracker abstractTracker) {
        this.reporter = abstractTracker;
        this.trackerSubject = (SessionClient) session;
        this.sampler = new PerformanceMonitor(this.trackerSubject);
        Context context = this.trackerSubject.getContext();
        this.debugEnabled = isDebuggable(context);
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.trackerSubject2 = PublishSubject.create();
        // debounce(3 s) forwards a model only after three seconds pass with no newer one, so five
        // calls 1 s apart yield just the fifth model, three seconds after it arrives. Each model
        // that gets through goes through TrackerModelMapper into a Single whose result
        // TrackerModelConsumer receives. A failure goes to ErrorLogConsumer.INSTANCE, and in
        // RxJava an error ends the subscription.
        this.trackerSubject2.debounce(3, TimeUnit.SECONDS).flatMapSingle(new TrackerModelMapper(this)).subscribe(new TrackerModelConsumer(this, abstractTracker), ErrorLogConsumer.INSTANCE);
        // Any failure while reading the device level leaves 0 here, so construction does not fail
        // on it.
        this.deviceLevel = loadDeviceLevelSafe();
    }

    /**
     * Single.zip subscribes to the three sources and calls PerformanceMerger only once all three
     * have succeeded. If one never emits, for example when a listener never fires, no merged model
     * is produced. An error from any source fails the whole Single.
     */
    private SingleSource buildModelSource(TrackerModel trackerModel) throws Exception {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return Single.zip(createPerformanceSource(), createFaceDetectionSource(), createRenderSource(), new PerformanceMerger(trackerModel));
        }
        return (SingleSource) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bean/tracker/TrackerModel;)Lio/reactivex/an;", new Object[]{this, trackerModel});
    }

    /**
     * Mutates and returns the same model that was passed in. RenderStats supplies one frame count
     * shared by three sub-renders, each paired with a different stage time, while face detection
     * uses its own count and elapsed time.
     */
    private static TrackerModel fillModel(TrackerModel trackerModel, Performance performance, FaceDetectResult faceDetectResult, CompositorCollector.RenderStats renderStats) throws Exception {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            trackerModel.performance = performance;
            Render render = new Render();
            render.process = new SubRender(renderStats.frames, renderStats.stage4Ms);
            render.beauty = new SubRender(renderStats.frames, renderStats.stage0Ms);
            render.filter = new SubRender(renderStats.frames, renderStats.stage3Ms);
            render.faceDetection = new SubRender(faceDetectResult.count, faceDetectResult.elapsed);
            trackerModel.render = render;
            // Clears usability, so this record reports performance and render figures without an
            // action entry.
            trackerModel.usability = null;
            return trackerModel;
        }
        return (TrackerModel) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/bean/tracker/TrackerModel;Lcom/taobao/taopai/business/bean/tracker/Performance;Lcom/taobao/taopai/business/session/ab$a;Lcom/taobao/taopai/business/session/a$a;)Lcom/taobao/taopai/business/bean/tracker/TrackerModel;", new Object[]{trackerModel, performance, faceDetectResult, renderStats});
    }

    /**
     * Serializes the model once and sends the same JSON to the error log, to the given tracker
     * under "Tixel"/"data", and to the debug broadcast. This matches what sendUsability does for
     * its first report.
     */
    private void reportModel(AbstractTracker abstractTracker, TrackerModel trackerModel) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/tracking/w;Lcom/taobao/taopai/business/bean/tracker/TrackerModel;)V", new Object[]{this, abstractTracker, trackerModel});
        } else {
            String jSONString = JSON.toJSONString(trackerModel);
            LogFacade.error(TAG, jSONString);
            abstractTracker.logMessages("Tixel", "data", jSONString);
            broadcastDebug(jSONString);
        }
    }

    /**
     * Logs at verbose level with an empty message, keeping only the throwable.
     */
    private static void logError(Throwable th) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Throwable;)V", new Object[]{th});
        } else {
            LogFacade.verbose(TAG, th, "");
        }
    }

    @Override // com.taobao.taopai.tracking.AbstractTrackingLogger
    public void setEnabled(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enable)});
            return;
        }
        // emitFaceDetection reads this flag each time it runs, so the change applies only to later
        // runs.
        this.faceDetectionEnabled = enable;
    }

    @Override // com.taobao.taopai.tracking.AbstractTrackingLogger
    public void setDebug(boolean isDebug) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(isDebug)});
            return;
        }
        // The value drives renderEnabled, which emitRender reads on each run to decide whether to
        // wait for controller stats.
        this.renderEnabled = isDebug;
    }

    @Override // com.taobao.taopai.tracking.AbstractTrackingLogger, com.taobao.taopai.tracking.AbstractTracker
    public void logMessage(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, action});
            return;
        }
        // Records the start before sending, so a later reportAction for the same action can
        // measure from here. The start entry itself carries no time.
        this.actionStartTimes.put(action, Long.valueOf(SystemClock.elapsedRealtime()));
        Usability usability = new Usability();
        usability.action = action;
        usability.status = "start";
        sendUsability(usability);
    }

    @Override // com.taobao.taopai.tracking.AbstractTrackingLogger, com.taobao.taopai.tracking.AbstractTracker
    public void logWarning(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, action});
        } else {
            // Reports the action as succeeded with no throwable, so it produces a "succeed" entry
            // with a duration and no error fields.
            logFailure(action, true, null);
        }
    }

    @Override // com.taobao.taopai.tracking.AbstractTrackingLogger, com.taobao.taopai.tracking.AbstractTracker
    public void logProperties(String action, Map<String, Object> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, action, properties});
        } else {
            // Reported as succeeded with no throwable, and the properties are copied into
            // usability.result.
            reportAction(action, true, null, properties);
        }
    }

    @Override // com.taobao.taopai.tracking.AbstractTrackingLogger, com.taobao.taopai.tracking.AbstractTracker
    public void logFailure(String action, boolean succeeded, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ZLjava/lang/Throwable;)V", new Object[]{this, action, new Boolean(succeeded), throwable});
        } else {
            // The status comes only from succeeded. A non-null throwable adds error fields in
            // either case.
            reportAction(action, succeeded, throwable, null);
        }
    }

    public void reportAction(String action, boolean succeeded, Throwable th, Map<String, Object> map) {
        long startTime;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ZLjava/lang/Throwable;Ljava/util/Map;)V", new Object[]{this, action, new Boolean(succeeded), th, map});
            return;
        }
        // Without a recorded start the base is 0, so the duration becomes the whole time since
        // boot: at elapsedRealtime 125000 ms the time string is "125.0". The entry stays in the
        // map, so later reports of the same action measure from the same start.
        if (this.actionStartTimes.get(action) == null) {
            startTime = 0;
        } else {
            startTime = this.actionStartTimes.get(action).longValue();
        }
        long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
        Usability usability = new Usability();
        usability.action = action;
        String status = "failed";
        if (succeeded) {
            status = "succeed";
        }
        usability.status = status;
        // Milliseconds are divided by 1000 as a float, so 1530 ms gives "1.53".
        usability.time = String.valueOf(((float) elapsedRealtime) / 1000.0f);
        if (th != null) {
            // The three ErrorCodes2 helpers derive a unified code, a platform code and a message
            // from the same throwable.
            usability.errorCode = ErrorCodes2.getUnifiedErrorCode(th);
            usability.sErrorCode = ErrorCodes2.getPlatformErrorCode(th);
            usability.errorDesc = ErrorCodes2.getErrorMessage(th);
        }
        if (map != null) {
            // Entries from the map overwrite any keys with the same name already in result.
            usability.result.putAll(map);
        }
        sendUsability(usability);
    }

    @Override // com.taobao.taopai.tracking.AbstractTracker
    public void logErrorMessage(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, message});
        } else {
            // Sends the message as the action, with a null time and no status.
            logKeyValue(message, (String) null);
        }
    }

    @Override // com.taobao.taopai.tracking.AbstractTracker
    public void logKeyValue(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
            return;
        }
        // Puts the value in the time field and sets no status, unlike the start and result
        // entries.
        Usability usability = new Usability();
        usability.action = key;
        usability.time = value;
        sendUsability(usability);
    }

    /**
     * synchronized, so concurrent callers build and report models one at a time, in the order they
     * acquire the lock. It builds the full model from the current session state, reports it at
     * once through reporter, then posts it to the main thread for the later merged report.
     */
    private synchronized void sendUsability(@NonNull Usability usability) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bean/tracker/Usability;)V", new Object[]{this, usability});
            return;
        }
        TrackerModel trackerModel = new TrackerModel();
        trackerModel.usability = usability;
        trackerModel.bizInfo = this.trackerSubject.getAttributes();
        // prepareProject is called for every entry. Its document feeds fileSource, mediaType and,
        // for export or import, the document field.
        TixelDocument document = this.trackerSubject.prepareProject().getDocument();
        trackerModel.fileSource = resolveFileSource(document);
        trackerModel.mediaType = resolveMediaType(document);
        trackerModel.missionId = this.trackerSubject.getMissionInfo().name;
        SubMission mission = this.trackerSubject.getMission();
        if (mission != null) {
            // missionType stays unset when the session has no current mission.
            trackerModel.missionType = mission.getType();
        }
        boolean isExportOrImport = isExportOrImport(usability.action);
        // subMissionId is the mission info count as a string, so a count of 3 becomes "3".
        trackerModel.subMissionId = String.valueOf(this.trackerSubject.getMissionInfo().getCount());
        trackerModel.deviceLevel = this.deviceLevel;
        // The whole document is attached only for "export" and "import" actions; all other actions
        // leave it null.
        trackerModel.document = isExportOrImport ? document : null;
        String jSONString = JSON.toJSONString(trackerModel);
        LogFacade.error(TAG, jSONString);
        this.reporter.logMessages("Tixel", "data", jSONString);
        broadcastDebug(jSONString);
        // Posting to the main looper makes every onNext run on one thread, which meets the rule
        // that a subject's onNext calls must not overlap. The model reaches the subject after this
        // method returns.
        this.mainHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override // java.lang.Runnable
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                MissionTracker.this.trackerSubject2.onNext(trackerModel);
            }
        });
    }

    /**
     * Does nothing unless the app is debuggable. LocalBroadcastManager delivers the intent only to
     * receivers registered in this process.
     */
    private void broadcastDebug(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, text});
        } else if (this.debugEnabled) {
            Intent intent = new Intent("com.taobao.taopai.ACTION_DEBUG_STATISTICS");
            intent.putExtra("android.intent.extra.TEXT", text);
            this.broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Single.create invokes StartSubscriber with a fresh emitter on each subscription.
     */
    private Single<Performance> createPerformanceSource() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return Single.create(new StartSubscriber(this));
        }
        return (Single) ipChange.ipc$dispatch("a.()Lio/reactivex/ah;", new Object[]{this});
    }

    /**
     * Hands the emitter to SampleForwarder and returns. The Single stays pending until something
     * calls onSuccess on that emitter, not during this call.
     */
    private void samplePerformance(SingleEmitter<Performance> ajVar) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lio/reactivex/aj;)V", new Object[]{this, ajVar});
        } else {
            this.sampler.sampleAsync(new SampleForwarder(ajVar));
        }
    }

    /**
     * Copies memory use and increment, remaining battery and CPU use from the sample into fresh
     * beans, then succeeds the emitter with them.
     */
    private static void emitPerformance(SingleEmitter<Performance> ajVar, PerformanceInfo2 performanceInfo2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lio/reactivex/aj;Lcom/taobao/taopai/tracking/t$b;)V", new Object[]{ajVar, performanceInfo2});
            return;
        }
        Memory memory = new Memory();
        memory.appUsage = performanceInfo2.memory;
        memory.increment = performanceInfo2.memoryIncrement;
        Batteries batteries = new Batteries();
        batteries.remain = performanceInfo2.batteryRemain;
        Cpu cpu = new Cpu();
        cpu.use = performanceInfo2.cpuUsage;
        Performance performance = new Performance();
        performance.memory = memory;
        performance.batteries = batteries;
        performance.cpu = cpu;
        ajVar.onSuccess(performance);
    }

    /**
     * Each subscription runs StopSubscriber with a new emitter.
     */
    private Single<FaceDetectResult> createFaceDetectionSource() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return Single.create(new StopSubscriber(this));
        }
        return (Single) ipChange.ipc$dispatch("b.()Lio/reactivex/ah;", new Object[]{this});
    }

    private void emitFaceDetection(SingleEmitter<FaceDetectResult> ajVar) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lio/reactivex/aj;)V", new Object[]{this, ajVar});
        } else if (this.faceDetectionEnabled) {
            // The result is emitted later through the listener added to the writer, not on this call.
            this.trackerSubject.getWriter().addListener(new SessionNotifyForwarder(ajVar));
        } else {
            // Emitting an empty result at once keeps the zip from waiting when face detection is
            // off.
            ajVar.onSuccess(new FaceDetectResult());
        }
    }

    private static void emitFaceDetectionState(SingleEmitter<FaceDetectResult> ajVar, FaceDetectResult faceDetectResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lio/reactivex/aj;Lcom/taobao/taopai/business/session/ab$a;)V", new Object[]{ajVar, faceDetectResult});
            return;
        }
        ajVar.onSuccess(faceDetectResult);
    }

    /**
     * Each subscription runs FlushSubscriber with a new emitter.
     */
    private Single<CompositorCollector.RenderStats> createRenderSource() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return Single.create(new FlushSubscriber(this));
        }
        return (Single) ipChange.ipc$dispatch("c.()Lio/reactivex/ah;", new Object[]{this});
    }

    private void emitRender(SingleEmitter<CompositorCollector.RenderStats> ajVar) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lio/reactivex/aj;)V", new Object[]{this, ajVar});
        } else if (this.renderEnabled) {
            // The stats are emitted later through the listener added to the controller.
            this.trackerSubject.getController().addListener(new SessionEventForwarder(ajVar));
        } else {
            // An empty RenderStats is emitted at once when collection is off, so the zip can still
            // complete.
            ajVar.onSuccess(new CompositorCollector.RenderStats());
        }
    }

    private static void emitRenderState(SingleEmitter<CompositorCollector.RenderStats> ajVar, CompositorCollector.RenderStats renderStats) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lio/reactivex/aj;Lcom/taobao/taopai/business/session/a$a;)V", new Object[]{ajVar, renderStats});
            return;
        }
        ajVar.onSuccess(renderStats);
    }

    /**
     * Reads the application flags afresh on each call.
     */
    private static boolean isDebuggable(Context context) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // ApplicationInfo.FLAG_DEBUGGABLE
            return (context.getApplicationInfo().flags & 2) > 0;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
    }

    private static int loadDeviceLevel() throws Throwable {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return DeviceLevelManager.getInstance().getLevel();
        }
        return ((Number) ipChange.ipc$dispatch("d.()I", new Object[0])).intValue();
    }

    /**
     * Catches any Throwable, errors included, from DeviceLevelManager and returns 0 instead.
     */
    private static int loadDeviceLevelSafe() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                return loadDeviceLevel();
            } catch (Throwable th) {
                return 0;
            }
        } else {
            return ((Number) ipChange.ipc$dispatch("e.()I", new Object[0])).intValue();
        }
    }

    /**
     * The hash check only narrows the candidates and equals decides. Only the exact,
     * case-sensitive strings "export" and "import" return true, and null returns false.
     */
    private static boolean isExportOrImport(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Z", new Object[]{action})).booleanValue();
        } else if (action == null) {
            return false;
        } else {
            char c = 65535;
            int hashCode = action.hashCode();
            if (hashCode != -1289153612) {
                if (hashCode == -1184795739 && action.equals("import")) {
                    c = 1;
                }
            } else if (action.equals("export")) {
                c = 0;
            }
            if (c == 0 || c == 1) {
                return true;
            }
            return false;
        }
    }

    @Nullable
    private String resolveFileSource(@NonNull TixelDocument document) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/b;)Ljava/lang/String;", new Object[]{this, document});
        }
        VideoTrack videoTrack = ProjectUtils.findVideoTrack(document);
        if (videoTrack != null) {
            if (TextUtils.isEmpty(videoTrack.getOriginalPath())) {
                return "record";
            }
        } else {
            ImageTrack imageTrack = ProjectUtils.findTrack(document.getDocumentElement(), ImageTrack.class);
            if (imageTrack != null && TextUtils.isEmpty(imageTrack.getOriginalPath())) {
                return "record";
            }
            if (SubMission.RECORE == this.trackerSubject.getMission()) {
                return null;
            }
        }
        return "import";
    }

    @NonNull
    private String resolveMediaType(@NonNull TixelDocument document) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/b;)Ljava/lang/String;", new Object[]{this, document});
        }
        String resolveSessionUsage = resolveSessionUsage();
        if (resolveSessionUsage != null) {
            return resolveSessionUsage;
        }
        LogFacade.warn(TAG, "unspecified usage hint");
        this.reporter.logPlain("UNSPECIFIED_SESSION_USAGE");
        if (ProjectUtils.findVideoTrack(document) != null) {
            return "video";
        }
        return "image";
    }

    @Nullable
    private String resolveSessionUsage() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            switch (this.trackerSubject.getUsage()) {
                case UNSPECIFIED:
                    return null;
                case IMAGE_PREVIEW:
                case IMAGE_EDIT:
                case IMAGE_CAPTURE:
                    return "image";
                case VIDEO_PREVIEW:
                case VIDEO_EDIT:
                case VIDEO_CAPTURE:
                case VIDEO_IMPORT:
                case VIDEO_EXPORT:
                    return "video";
                default:
                    return "unknown";
            }
        } else {
            return (String) ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
        }
    }

    /**
     * Exposes the private subject, so anything pushed into it enters the same debounced pipeline.
     */
    public static PublishSubject<TrackerModel> getModelSubject(MissionTracker missionTracker) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PublishSubject) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/tracking/c;)Lio/reactivex/subjects/PublishSubject;", new Object[]{missionTracker});
        }
        return missionTracker.trackerSubject2;
    }

    /**
     * This and the bridges below wrap a private step and pass anything it throws, including
     * checked exceptions, through sneakyThrow. Callers therefore see the original throwable.
     */
    public static TrackerModel mergeModel(TrackerModel trackerModel, Performance performance, FaceDetectResult faceDetectResult, CompositorCollector.RenderStats renderStats) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (TrackerModel) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bean/tracker/TrackerModel;Lcom/taobao/taopai/business/bean/tracker/Performance;Lcom/taobao/taopai/business/session/ab$a;Lcom/taobao/taopai/business/session/a$a;)Lcom/taobao/taopai/business/bean/tracker/TrackerModel;", new Object[]{trackerModel, performance, faceDetectResult, renderStats});
            }
            return fillModel(trackerModel, performance, faceDetectResult, renderStats);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Public entry to buildModelSource for code outside this class.
     */
    public static SingleSource buildModelSourceFor(MissionTracker missionTracker, TrackerModel trackerModel) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SingleSource) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/tracking/c;Lcom/taobao/taopai/business/bean/tracker/TrackerModel;)Lio/reactivex/an;", new Object[]{missionTracker, trackerModel});
            }
            return missionTracker.buildModelSource(trackerModel);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Public entry to reportModel. The tracker passed in, which need not be reporter, receives the
     * data.
     */
    public static void reportModelFor(MissionTracker missionTracker, AbstractTracker abstractTracker, TrackerModel trackerModel) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/tracking/c;Lcom/taobao/taopai/tracking/w;Lcom/taobao/taopai/business/bean/tracker/TrackerModel;)V", new Object[]{missionTracker, abstractTracker, trackerModel});
                return;
            }
            missionTracker.reportModel(abstractTracker, trackerModel);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Public entry to samplePerformance, with the same rethrow wrapper.
     */
    public static void samplePerformanceFor(MissionTracker missionTracker, SingleEmitter<Performance> ajVar) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/tracking/c;Lio/reactivex/aj;)V", new Object[]{missionTracker, ajVar});
                return;
            }
            missionTracker.samplePerformance(ajVar);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Unlike the bridges above, this and the next two forwarders have no try block. Each only
     * succeeds the given emitter with the value.
     */
    public static void forwardRenderStats(SingleEmitter<CompositorCollector.RenderStats> ajVar, CompositorCollector.RenderStats renderStats) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lio/reactivex/aj;Lcom/taobao/taopai/business/session/a$a;)V", new Object[]{ajVar, renderStats});
            return;
        }
        emitRenderState(ajVar, renderStats);
    }

    public static void forwardFaceDetectResult(SingleEmitter<FaceDetectResult> ajVar, FaceDetectResult faceDetectResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lio/reactivex/aj;Lcom/taobao/taopai/business/session/ab$a;)V", new Object[]{ajVar, faceDetectResult});
            return;
        }
        emitFaceDetectionState(ajVar, faceDetectResult);
    }

    public static void forwardPerformance(SingleEmitter<Performance> ajVar, PerformanceInfo2 performanceInfo2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lio/reactivex/aj;Lcom/taobao/taopai/tracking/t$b;)V", new Object[]{ajVar, performanceInfo2});
            return;
        }
        emitPerformance(ajVar, performanceInfo2);
    }

    /**
     * Public entry to logError, usable as an error callback.
     */
    public static void onTrackingError(Throwable throwable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{throwable});
                return;
            }
            logError(throwable);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Public entry to emitFaceDetection.
     */
    public static void emitFaceDetectionFor(MissionTracker missionTracker, SingleEmitter<FaceDetectResult> ajVar) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/tracking/c;Lio/reactivex/aj;)V", new Object[]{missionTracker, ajVar});
                return;
            }
            missionTracker.emitFaceDetection(ajVar);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Public entry to emitRender.
     */
    public static void emitRenderFor(MissionTracker missionTracker, SingleEmitter<CompositorCollector.RenderStats> ajVar) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/tracking/c;Lio/reactivex/aj;)V", new Object[]{missionTracker, ajVar});
                return;
            }
            missionTracker.emitRender(ajVar);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Never returns. It always throws InstantReloadException naming the requested string, its hash
     * code and a class name string. A null string makes hashCode throw NullPointerException first,
     * and that is rethrown instead.
     */
    public static Object ipc$super(MissionTracker missionTracker, String str, Object... objArr) {
        try {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/taopai/tracking/c"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through the public bridges.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is and the
        // declared RuntimeException is never returned. Callers write "throw sneakyThrow(th)" only
        // to satisfy the compiler.
        throw (T) thrown;
    }
}
