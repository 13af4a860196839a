/*
 * Process-wide entry point that lazily creates one Sentry holding a region manager, a scene
 * recorder and a detector manager wired together. Its static calls forward to the detector
 * manager. tryInit, also reached through initialize and RegionBuilder.build, must succeed first;
 * until then register, startDetector, enable and disable silently do nothing. log writes through
 * SentryLog, or throws when strictMode is set. Each method checks the static $ipChange hook first
 * and forwards to it when it is set.
 */
package com.garroto.sentry;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.garroto.sentry.detector.DetectorType;

import app.core.SceneDispatcher;
import app.core.DetectorManager;
import app.core.RegionManagerImp;
import app.core.SceneRecorderImp;
import app.core.SentryLog;
import app.core.SentryConfig;
import app.core.SentryLogger;

public final class Sentry {
    public static transient volatile IpChange $ipChange;
    public static SentryConfig config;
    /**
     * Written only in tryInit under the Sentry.class lock, and stays null until a non-null Context
     * is passed there.
     */
    private static Sentry instance;
    private static SentryLogger logger;
    /**
     * When true, every log call throws IllegalStateException carrying the message instead of
     * logging it.
     */
    public static boolean strictMode = false;
    private final RegionManagerImp detectorRegistry;
    private final SceneRecorderImp detectorListener;
    private final DetectorManager detectorManager;

    private Sentry(Context context) {
        RegionManagerImp regionManagerImp = new RegionManagerImp();
        this.detectorRegistry = regionManagerImp;
        SceneRecorderImp sceneRecorderImp = new SceneRecorderImp();
        this.detectorListener = sceneRecorderImp;
        this.detectorManager = new DetectorManager(context, sceneRecorderImp);
        // One SceneRecorderImp is shared by the DetectorManager and the region manager. The
        // recorder is created before the manager because the manager's constructor takes it.
        regionManagerImp.setAnalyzer(this.detectorManager).setRecorder(this.detectorListener);
    }

    public static Sentry getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Sentry) ipChange.ipc$dispatch("a.()Lcom/garroto/sentry/d;", new Object[0]) : instance;
    }

    public static <T extends Scene.DeviceDescription> void register(DetectorObserver<T> observer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/a;)V", new Object[]{observer});
        } else if (getInstance() != null) {
            // The observer is handed to the detector manager unchanged. The call is ignored before
            // initialisation.
            getInstance().detectorManager.registerScene(observer);
        }
    }

    public static void startDetector(DetectorType mode, long maxCoolingTime, long intervalMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/detector/DetectorType;JJ)V", new Object[]{mode, new Long(maxCoolingTime), new Long(intervalMillis)});
        } else if (instance != null) {
            // mode, maxCoolingTime and intervalMillis pass through with no range checks here.
            instance.detectorManager.setDetectorParams(mode, maxCoolingTime, intervalMillis);
        }
    }

    public static void log(String TAG, Object message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{TAG, message});
            return;
        }
        if (strictMode) {
            // String.valueOf turns a null message into the text "null" instead of throwing a
            // NullPointerException at this point.
            throw new IllegalStateException(String.valueOf(message));
        }
        SentryLog.error(TAG, message);
        SentryLogger sentryLogger = logger;
        if (sentryLogger != null) {
            String.format("%s>>>%s", TAG, message.toString());
        }
    }

    // Creates the singleton on first use; returns whether an instance is available.
    public static boolean tryInit(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        // The lock ensures that concurrent first calls create only one instance. A null context
        // leaves instance unset, and the method returns false unless an earlier call already
        // created it.
        synchronized (Sentry.class) {
            if (instance == null && context != null) {
                // Only the application context is kept, so an Activity passed in is not retained
                // by the singleton.
                instance = new Sentry(context.getApplicationContext());
            }
        }
        return instance != null;
    }

    /**
     * enable and disable differ only in the flag they pass to setAllDetectorsEnabled.
     */
    public static void enable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
        } else if (getInstance() != null) {
            getInstance().detectorManager.setAllDetectorsEnabled(true);
        }
    }

    public static void initialize(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            // The boolean from tryInit is dropped. Callers that need to know whether
            // initialisation worked should call tryInit directly.
            tryInit(context);
        }
    }

    public static void disable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[0]);
        } else if (getInstance() != null) {
            getInstance().detectorManager.setAllDetectorsEnabled(false);
        }
    }

    public SceneDispatcher getRuntime() {
        IpChange ipChange = $ipChange;
        // Returns the region manager, typed as SceneDispatcher.
        return ipChange != null ? (SceneDispatcher) ipChange.ipc$dispatch("d.()Ltb/fcv;", new Object[]{this}) : this.detectorRegistry;
    }
}
