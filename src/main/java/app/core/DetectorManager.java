/*
 * Keeps at most one detector per DetectorType and creates it when reportScenesWithAccuracy brings
 * a description of a type that has none yet. Later accuracy, timing, listener and background
 * settings are routed to that detector. Observers from registerScene and timings from
 * setDetectorParams are stored per type, so they apply both to detectors that already exist and to
 * detectors created later. Every detector receives the same Handler, which runs on one worker
 * HandlerThread started in the constructor. reportScenesWithAccuracy adds the reported
 * descriptions to their detectors, and reportScenes removes them.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.IpChange;
import com.garroto.sentry.DetectorObserver;
import com.garroto.sentry.Scene;
import com.garroto.sentry.detector.BeaconDetector;
import com.garroto.sentry.detector.Detector;
import com.garroto.sentry.detector.DetectorType;
import com.garroto.sentry.detector.SonicDetector;
import com.garroto.sentry.detector.WifiListDetector;
import com.garroto.sentry.detector.WifiP2pDetector;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class DetectorManager implements SceneAccuracyListener {
    public static transient volatile IpChange $ipChange;

    /**
     * Entries are only ever added, never removed. A ConcurrentHashMap does not accept null keys or
     * null values.
     */
    private final Map<DetectorType, Detector> detectors = new ConcurrentHashMap();

    /**
     * Holds the observer per detector type for detectors that may not exist yet. Unlike detectors,
     * this map is not synchronized.
     */
    private WeakHashMap<DetectorType, DetectorObserver> scenes = new WeakHashMap();

    /**
     * Each Timing object is created once per type and then changed in place, and that same
     * instance is handed to the detector's setTiming.
     */
    private final HashMap<DetectorType, Detector.Timing> detectorParams = new HashMap();

    private SceneCallback env;

    private Context context;

    private HandlerThread workerThread;

    private Handler workerHandler;

    public DetectorManager(Context context, SceneCallback sceneEnvironment) {
        this.context = context;
        this.env = sceneEnvironment;
        // All detectors built by this manager post their work to this single thread through
        // workerHandler.
        this.workerThread = new HandlerThread("Sentry-Detecting-Worker");
        this.workerThread.start();
        this.workerHandler = new Handler(this.workerThread.getLooper());
    }

    private Detector createDetector(DetectorType detectorType, Scene.SceneAccuracy accuracy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Detector) ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/detector/DetectorType;Lcom/garroto/sentry/Scene$SceneAccuracy;)Lcom/garroto/sentry/detector/b;", new Object[]{this, detectorType, accuracy});
        }
        Detector detector = null;
        switch (detectorType) {
            case WIFI_LIST: {
                detector = new WifiListDetector(context, env, workerHandler);
                break;
            }

            case WIFI_P2P: {
                detector = new WifiP2pDetector(context, env, workerHandler);
                break;
            }

            case SONIC: {
                detector = new SonicDetector(context, env, workerHandler);
                break;
            }

            case BEACON: {
                detector = new BeaconDetector(context, env, workerHandler);
                break;
            }

        }
        detector.setAccuracy(accuracy);
        // Attaches an observer registered before the detector existed, so the order of
        // registerScene and the first scene report does not matter.
        if (detector.getListener() == null) {
            DetectorObserver observer = scenes.get(detector.getType());
            if (observer != null)
                detector.setListener(observer);
        }
        detectors.put(detectorType, detector);   //将detector加入map中，以提供detector的再利用
        // Timings set before the detector was created are applied here, so they are not lost.
        if (detectorParams.containsKey(detectorType)) {
            detector.setTiming(detectorParams.get(detectorType));
        }
        return detector;
    }

    @Override
    public void reportAccuracy(Scene.SceneAccuracy accuracy, final DetectorType type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/Scene$SceneAccuracy;Lcom/garroto/sentry/detector/DetectorType;)V", new Object[]{this, accuracy, type});
            return;
        }
        // An accuracy report for a type with no detector is dropped; unlike timings, it is not
        // stored for later.
        Detector detector = detectors.get(type);
        if (detector != null) {
            detector.setAccuracy(accuracy);
        }
    }

    /**
     * 注册场景，如果已有对应探测器立即生效
     */
    public <T extends Scene.DeviceDescription> void registerScene(DetectorObserver<T> scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/a;)V", new Object[]{this, scene});
            return;
        }
        // Registering again for the same type replaces the earlier observer in the map and on the
        // live detector.
        scenes.put(scene.getDetectorType(), scene);
        Detector detector = detectors.get(scene.getDetectorType());
        if (detector != null)
            detector.setListener(scene);
    }

    /**
     * 设置探测器上报参数
     *
     * @param type     探测器类型
     * @param interval 上报间隔
     * @param delay    上报延时
     */
    public final void setDetectorParams(DetectorType type, long interval, long delay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/detector/DetectorType;JJ)V", new Object[]{this, type, new Long(interval), new Long(delay)});
            return;
        }

        // Example: setDetectorParams(BEACON, 5000, 1000) stores Timing{5000, 1000}; a later call
        // with (2000, 0) changes that same object to {2000, 0} and applies it again to the
        // existing detector.
        Detector.Timing params = detectorParams.get(type);
        if (params == null) {
            params = new Detector.Timing();
            detectorParams.put(type, params);
        }
        params.interval = interval;
        params.delay = delay;

        Detector detector = detectors.get(type);
        if (detector != null) {
            detector.setTiming(params);
        }
    }

    /**
     * 环境探测器上报接口
     *
     * @param devices 命中标识列表
     */
    @Override
    public void reportScenes(Collection<Scene.DeviceDescription> devices) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Collection;)V", new Object[]{this, devices});
            return;
        }

        // A null collection is ignored. Descriptions whose type has no detector are skipped; this
        // path never creates a detector.
        if (devices == null) return;
        for (Scene.DeviceDescription desc : devices) {
            Detector detector = detectors.get(desc.getDetectorType());
            if (detector != null)
                detector.removeScene(desc);
        }
    }

    /**
     * 重载上报接口
     *
     * @param devices  命中标识列表
     * @param accuracy 场景上报时的精度类型
     */
    @Override
    public void reportScenesWithAccuracy(Collection<Scene.DeviceDescription> devices, Scene.SceneAccuracy accuracy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Collection;Lcom/garroto/sentry/Scene$SceneAccuracy;)V", new Object[]{this, devices, accuracy});
            return;
        }

        if (devices == null) return;
        for (Scene.DeviceDescription desc : devices) {
            Detector detector = detectors.get(desc.getDetectorType());
            // The accuracy argument is used only when a detector is created. Example: a first
            // BEACON report at accuracy A creates the detector at A; a second report at B only
            // adds its scene, and the accuracy stays A until reportAccuracy changes it.
            if (detector == null) {
                detector = createDetector(desc.getDetectorType(), accuracy);
            }
            detector.addScene(desc);
        }
    }

    public void setAllDetectorsEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }

        // The keySet of a ConcurrentHashMap is weakly consistent, so a detector created while this
        // loop runs does not cause ConcurrentModificationException.
        Set<DetectorType> keys = detectors.keySet();
        for (DetectorType type : keys) {
            // The flag goes unchanged to setBackground on each existing detector; detectors
            // created afterwards do not receive it.
            detectors.get(type).setBackground(enabled);
        }
    }
}
