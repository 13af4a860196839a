/*
 * Tracks each launched region by its listener's hash code and wraps the listener in a RegionRef
 * that holds it only weakly, so a collected listener is removed on its next callback.
 * dispatchScenes registers the wrapper with the SceneScheduler, reports the scene descriptions to
 * the SceneAccuracyListener, and folds the requested accuracy into one AccuracyResolver per
 * detector type. removeRegion drops those accuracy requests, reports the scenes to the analyzer
 * again and detaches the wrapper from the scheduler. setAnalyzer and setRecorder must both be
 * called before dispatchScenes, which otherwise only logs.
 */
package app.core;

import com.garroto.sentry.Region;
import com.taobao.message.container.annotation.model.ListMap;
import com.garroto.sentry.Scene;
import com.garroto.sentry.Sentry;
import com.garroto.sentry.detector.DetectorType;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

public class RegionManagerImp implements SceneDispatcher {

    /**
     * Keyed by SceneListener.hashCode(), so two distinct listeners with equal hash codes share one
     * entry and dispatchScenes ignores the second launch.
     */
    private final HashMap<Integer, RegionRef> regions = new HashMap<>();

    /**
     * One resolver per detector type, recording which regions asked for which accuracy;
     * dispatchScenes and removeRegion both synchronize on this map before touching it.
     */
    private final HashMap<DetectorType, AccuracyResolver> detectorAccuracies =
            new HashMap<>();

    private SceneAccuracyListener analyzer;

    private SceneScheduler recorder;

    /**
     * Remove a region from the manager, drop its accuracy requests and
     * detach it from the analyzer and the recorder.
     *
     * @param regionHash Region to remove
     */
    private boolean removeRegion(int regionHash) {
        // Returning false for an unknown hash lets isListening report whether anything was
        // removed; a second call for the same region logs and returns false.
        final RegionRef reference = regions.remove(regionHash);
        if (reference == null) {
            SentryLog.debug("RegionManagerImp",
                    "Remove region while it is missing.");
            return false;
        }
        final Collection<DetectorType> types = reference.getDetectorTypes();
        synchronized (detectorAccuracies) {
            for (DetectorType type : types) {
                if (detectorAccuracies.containsKey(type)) {
                    // dropAccuracy receives the same RegionRef and accuracy that dispatchScenes
                    // stored, and returns the level the remaining regions still need, e.g. LOW
                    // once the only MEDIUM request is dropped and a LOW one remains.
                    final Scene.SceneAccuracy newAccuracy = detectorAccuracies.
                            get(type).dropAccuracy(reference,
                            RegionRef.getAccuracy(reference));
                    analyzer.reportAccuracy(newAccuracy, type);
                } else {
                    Sentry.log("RegionManagerImp", "Remove sceneAccuracy when it" +
                            " does not contain the type.");
                }
            }
        }
        analyzer.reportScenes(RegionRef.getScenes(reference));
        // The scheduler was given the RegionRef, not the caller's listener, so this same wrapper
        // must be detached for its records to be found.
        recorder.detachListener(reference);
        return true;
    }

    /**
     * Returns this so it can be chained with setRecorder.
     */
    public RegionManagerImp setAnalyzer(SceneAccuracyListener analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    public RegionManagerImp setRecorder(SceneScheduler recorder) {
        this.recorder = recorder;
        return this;
    }

    /**
     * Launch a new region with a list of scenes. If the region has already been launched, do nothing.
     *
     * @param region A callback stub when scenes appear or disappear.
     * @param scenes List of scenes to watch in the region.
     * @param accuracy Accuracy level to find scenes.
     */
    @Override
    public void dispatchScenes(SceneListener region,
                               Collection<Scene> scenes,
                               Scene.SceneAccuracy accuracy,
                               Region.TimeResolution resolution) {
        // Nothing is recorded when either collaborator is missing, so a later call made after both
        // setters can still launch the region.
        if (analyzer == null || recorder == null) {
            Sentry.log("RegionManagerImp", "launch region when scene dispatcher" +
                    " or scene analyzer is missing.");
            return;
        }
        // A region whose hash code is already present is left as it is; the new scenes, accuracy
        // and resolution are ignored.
        if (!regions.containsKey(region.hashCode())) {
            final Collection<Scene.DeviceDescription> descs = new LinkedList<>();
            for (Scene scene : scenes) {
                descs.add(scene.getDevice());
            }
            // Built before any registration so the scheduler and the resolvers all receive the
            // weakly held wrapper rather than the listener itself.
            final RegionRef reference = new RegionRef(region, descs, accuracy);
            regions.put(region.hashCode(), reference);
            recorder.scheduleScenes(reference, scenes, resolution);
            analyzer.reportScenesWithAccuracy(descs, accuracy);
            // getDetectorTypes is a set, so a type shared by several scenes updates its resolver
            // only once per region.
            final Collection<DetectorType> types = reference.getDetectorTypes();
            synchronized (detectorAccuracies) {
                for (DetectorType type : types) {
                    if (detectorAccuracies.containsKey(type)) {
                        final Scene.SceneAccuracy newAccuracy = detectorAccuracies.
                                get(type).resolveAccuracy(reference, accuracy);
                        analyzer.reportAccuracy(newAccuracy, type);
                    } else {
                        // First request for this type: the resolver starts with just this region,
                        // and the region's own accuracy is reported unchanged.
                        detectorAccuracies.put(type, new AccuracyResolver(reference, accuracy));
                        analyzer.reportAccuracy(accuracy, type);
                    }
                }
            }
        }
    }

    @Override
    public boolean isListening(SceneListener region) {
        // Delegates straight to removeRegion, so the result is true only when a region with this
        // hash code was registered and has now been removed.
        return removeRegion(region.hashCode());
    }

    public static final class AccuracyResolver {

        /**
         * Priority order for resolveAccuracy and dropAccuracy: the first level that still has a
         * request wins, so with LOW and MEDIUM requests the result is MEDIUM.
         */
        private final static Scene.SceneAccuracy[] accuracyOrder = new Scene.SceneAccuracy[]{
                Scene.SceneAccuracy.SCENE_ACCURACY_FAST,
                Scene.SceneAccuracy.SCENE_ACCURACY_MEDIUM,
                Scene.SceneAccuracy.SCENE_ACCURACY_LOW
        };

        private final ListMap<Scene.SceneAccuracy, SceneListener> accuracies =
                new ListMap<>();

        public AccuracyResolver (SceneListener region, Scene.SceneAccuracy accuracy) {
            accuracies.put(accuracy, region);
        }

        /**
         * Stores the request, then returns the first level in accuracyOrder for which containsKey
         * is true; LOW is the fallback when none is.
         */
        public Scene.SceneAccuracy resolveAccuracy(SceneListener region,
                                                   Scene.SceneAccuracy accuracy) {
            accuracies.put(accuracy, region);
            for (Scene.SceneAccuracy level : accuracyOrder) {
                if (accuracies.containsKey(level)) {
                    return level;
                }
            }
            return Scene.SceneAccuracy.SCENE_ACCURACY_LOW;
        }

        /**
         * Removes this region's request, then runs the same scan as resolveAccuracy; if no level
         * remains the result falls back to LOW.
         */
        public Scene.SceneAccuracy dropAccuracy(SceneListener region,
                                                Scene.SceneAccuracy accuracy) {
            accuracies.remove(accuracy, region);
            for (Scene.SceneAccuracy level : accuracyOrder) {
                if (accuracies.containsKey(level)) {
                    return level;
                }
            }
            return Scene.SceneAccuracy.SCENE_ACCURACY_LOW;
        }
    }

    /**
     * Inner, non-static class so resolveRegion can call the outer removeRegion; the scheduler
     * invokes this wrapper, which forwards each callback to the real listener only while that
     * listener is still reachable.
     */
    public final class RegionRef implements SceneListener {

        private final WeakReference<SceneListener> regionRef;

        /**
         * Captured at construction because once the weak reference is cleared the listener's
         * hashCode can no longer be read, yet the map entry must still be found.
         */
        private final int regionHash;

        private final Collection<Scene.DeviceDescription> scenes;

        private final Collection<DetectorType> detectorTypes;

        private Scene.SceneAccuracy accuracy;

        public RegionRef(SceneListener region, Collection<Scene.DeviceDescription> scenes,
                  Scene.SceneAccuracy accuracy) {
            regionRef = new WeakReference<>(region);
            regionHash = region.hashCode();
            this.scenes = scenes;
            this.accuracy = accuracy;
            // A set, so scenes sharing a detector type yield one entry; e.g. three scenes on two
            // types give two entries.
            detectorTypes = new HashSet<>();
            for (Scene.DeviceDescription desc : scenes) {
                detectorTypes.add(desc.getDetectorType());
            }
        }

        /**
         * When the listener has been collected this unregisters the whole region and returns null,
         * so each forwarding method below drops the callback.
         */
        private SceneListener resolveRegion() {
            final SceneListener listener = regionRef.get();
            if (listener == null) {
                removeRegion(regionHash);
                return null;
            }
            return listener;
        }

        @Override
        public void start() {
            final SceneListener region = resolveRegion();
            if (region == null) {
                return;
            }
            region.start();
        }

        @Override
        public void startScene(Scene scene) {
            final SceneListener region = resolveRegion();
            if (region == null) {
                return;
            }
            region.startScene(scene);
        }

        @Override
        public void stop() {
            final SceneListener region = resolveRegion();
            if (region == null) {
                return;
            }
            region.stop();
        }

        @Override
        public void stopScene(Scene scene) {
            final SceneListener region = resolveRegion();
            if (region == null) {
                return;
            }
            region.stopScene(scene);
        }

        public static Scene.SceneAccuracy getAccuracy(RegionRef region) {
            return region.accuracy;
        }

        /**
         * Returns the raw collection of DeviceDescription values that dispatchScenes passed in,
         * the same object rather than a copy.
         */
        public static Collection getScenes(RegionRef region) {
            return region.scenes;
        }

        public Collection<DetectorType> getDetectorTypes() {
            return detectorTypes;
        }
    }

}
