/*
 * Tracks when each scheduled scene was last seen and tells its region when the scene wakes and
 * when it goes back to sleep. A record starts dormant in scenesByName. onScene moves it to
 * activeScenes, calls startScene (and start for a region with no awake scene) and sets a deadline
 * of now plus the resolution duration. sleepScenes, run from the handler, returns expired records
 * to scenesByName and calls stopScene (and stop once the region has no awake scene left).
 * detachListener only queues a region; processUnregister later removes its records from every
 * structure on the handler's thread.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import com.garroto.sentry.Region;
import com.taobao.message.container.annotation.model.ListMap;
import com.garroto.sentry.Scene;
import com.garroto.sentry.Sentry;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public final class SceneRecorderImp implements SceneScheduler, SceneCallback {

    /**
     * Guards scenesByName, activeScenes, recordsByRegion and sleepQueue; processUnregister takes
     * it before unregisterLock, an order any new code holding both must keep.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Dormant records keyed by device id, waiting for onScene to report that device.
     */
    private final ListMap<String, SceneRecord> scenesByName = new ListMap<>();

    /**
     * Awake records keyed by device id; each one also sits in sleepQueue with sleepAt above -1.
     */
    private final ListMap<String, SceneRecord> activeScenes = new ListMap<>();

    /**
     * Every record of a region whatever its state, used to decide start and stop and to find the
     * records on unregister.
     */
    private final ListMap<SceneListener, SceneRecord> recordsByRegion = new ListMap<>();

    // Sorted by sleep time.
    private final LinkedList<SceneRecord> sleepQueue = new LinkedList<>();

    private final ReentrantLock unregisterLock = new ReentrantLock();

    /**
     * Regions passed to detachListener, guarded by unregisterLock and drained in one pass by
     * processUnregister.
     */
    private final LinkedList<SceneListener> unregisterQueue = new LinkedList<>();

    /**
     * Maps a resolution to how long a scene stays awake after its last sighting: LOW 1,200,000 ms,
     * MEDIUM 60,000, HIGH 30,000, and any other value the 60,000 default.
     */
    private static final long resolutionToMillis(Region.TimeResolution resolution) {
        long resolutionMillis = 60 * 1000;
        switch (resolution) {
            case TIME_RESOLUTION_LOW:
                resolutionMillis = 20 * 60 * 1000;
                break;
            case TIME_RESOLUTION_MEDIUM:
                resolutionMillis = 60 * 1000;
                break;
            case TIME_RESOLUTION_HIGH:
                resolutionMillis = 30 * 1000;
                break;
            default:
                break;
        }
        return resolutionMillis;
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread constructing this
     * object and both message kinds run there; what 1 runs the sleep check, what 2 drains the
     * unregister queue.
     */
    private final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SceneRecorderImp.this.sleepScenes();
                    break;
                case 2:
                    SceneRecorderImp.this.processUnregister();
            }
            return false;
        }
    });
    /**
     * Posts one sleep check for the head of sleepQueue, which is the earliest deadline once
     * onScene has sorted it; callers hold lock. The delay is floored at 1000 ms, e.g. a deadline
     * 300 ms away fires after 1000 ms and one 45,000 ms away after 45,000 ms, and removeMessages
     * keeps only one check pending.
     */
    private void scheduleSleep() {
        SceneRecord sleepScene = null;
        while (!sleepQueue.isEmpty()) {
            if (sleepScene != null) {
                break;
            }
            sleepScene = sleepQueue.getFirst();
        }
        if (sleepScene == null) {
            Sentry.log("SceneRecorderImp", "first sleep scene is null when " +
                    "queue updated.");
            return;
        }
        final long delay = SceneRecord.getSleepAt(sleepScene) - System.currentTimeMillis();
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, delay < 1000 ? 1000 : delay);
    }

    /**
     * Pops every record whose deadline is at most 1000 ms away, matching the floor in
     * scheduleSleep; e.g. at now=10,000 a head at 10,800 sleeps, while a head at 12,500
     * reschedules and ends the pass. Once the queue empties nothing is rescheduled until onScene
     * adds a record.
     */
    private void sleepScenes() {
        SentryLog.debug("SceneRecorderImp", "sceneSleep");
        final ReentrantLock lock = this.lock;
        try {
            lock.lock();
            final long currentTime = System.currentTimeMillis();
            while (!sleepQueue.isEmpty()) {
                final long diff = SceneRecord.getSleepAt(sleepQueue.getFirst()) - currentTime;
                if (diff > 1000) {
                    // The next scene is not due yet, wait for it.
                    scheduleSleep();
                    return;
                }
                final SceneRecord sceneRecord = sleepQueue.removeFirst();
                // -1 marks the record dormant; the region check below relies on it so this record
                // no longer counts as awake.
                SceneRecord.setSleepAt(sceneRecord, -1);
                if (activeScenes.remove(SceneRecord.getScene(sceneRecord).getDevice().getDeviceId(),
                        sceneRecord) == null) {
                    Sentry.log("SceneRecorderImp", "remove sleep scene when it " +
                            "is not exist in active scene map.");
                }
                scenesByName.put(SceneRecord.getScene(sceneRecord).getDevice().getDeviceId(),
                        sceneRecord);
                SceneRecord.getRegion(sceneRecord).stopScene(SceneRecord.getScene(sceneRecord));
                boolean stopRegion = true;
                // The region is stopped only when none of its records has sleepAt above -1, i.e.
                // this was its last awake scene.
                for (SceneRecord record : recordsByRegion.get(SceneRecord.getRegion(sceneRecord))) {
                    if (SceneRecord.getSleepAt(record) > -1) {
                        stopRegion = false;
                    }
                    if (!stopRegion) {
                        break;
                    }
                }
                if (stopRegion) {
                    SceneRecord.getRegion(sceneRecord).stop();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Holds both locks for the whole drain so that neither onScene nor sleepScenes can run while
     * only some of a region's records are removed.
     */
    private void processUnregister() {
        final ReentrantLock lock = this.lock;
        final ReentrantLock unregisterLock = this.unregisterLock;
        try {
            lock.lock();
            unregisterLock.lock();
            while (!unregisterQueue.isEmpty()) {
                final SceneListener region = unregisterQueue.removeFirst();
                if (region == null) {
                    Sentry.log("SceneRecorderImp", "null region get from unregister list.");
                    continue;
                }
                // Records are keyed by the exact listener passed to scheduleScenes, so
                // detachListener must receive that same object.
                final Collection<SceneRecord> records = recordsByRegion.removeAll(region);
                if (records == null) {
                    Sentry.log("SceneRecorderImp", "Unregister a region" +
                            " when it is not exist in recorder.");
                    // Skip it and keep draining the regions queued after this one.
                    continue;
                }
                for (SceneRecord record : records) {
                    activeScenes.remove(SceneRecord.getScene(record).getDevice().
                                    getDeviceId(), record);
                    scenesByName.remove(SceneRecord.getScene(record).getDevice().
                                    getDeviceId(), record);
                    // A pending sleep message may still fire; sleepScenes then simply works from
                    // whatever head the queue has.
                    sleepQueue.remove(record);
                }
            }
        } finally {
            unregisterLock.unlock();
            lock.unlock();
        }
    }

    @Override
    public void onScene(Scene.DeviceDescription deviceDesc) {
        SentryLog.debug("SceneRecorderImp", "updateRecord",
                deviceDesc.toString(), "appear");
        final ReentrantLock lock = this.lock;
        try {
            lock.lock();
            final long currentTime = System.currentTimeMillis();
            // removeAll takes every dormant record for this device id at once, so each region
            // registered for the device wakes together.
            final Collection<SceneRecord> records = scenesByName.removeAll(deviceDesc.getDeviceId());
            if (records != null && !records.isEmpty()) {
                activeScenes.putAll(deviceDesc.getDeviceId(), records);
                for (SceneRecord record : records) {
                    // Start the region if none of its scenes is awake.
                    final Collection<SceneRecord> regionRecords;
                    // This check runs before the record's sleepAt is set, so its own -1 is not
                    // counted and a region with no awake scene receives start() before
                    // startScene().
                    if ((regionRecords = recordsByRegion.get(SceneRecord.getRegion(record))) != null) {
                        boolean activate = true;
                        for (SceneRecord regionRecord : regionRecords) {
                            if (SceneRecord.getSleepAt(regionRecord) > -1) {
                                activate = false;
                            }
                            if (!activate) {
                                break;
                            }
                        }
                        if (activate) {
                            SceneRecord.getRegion(record).start();
                        }
                    } else {
                        Sentry.log("SceneRecorderImp", "Check region state when region" +
                                " is not exist.");
                    }
                    // Reset sleep time before resuming region scene.
                    SceneRecord.setSleepAt(record, currentTime +
                            SceneRecord.getDurationMillis(record));
                    // Start waking up this scene.
                    SceneRecord.getRegion(record).startScene(SceneRecord.getScene(record));
                    // Appended unsorted; the sort after the loop restores deadline order.
                    sleepQueue.addLast(record);
                }
            }
            // Includes the records just woken above, so repeated sightings keep extending the
            // deadline: with MEDIUM, sightings at 0 and 40,000 ms give a deadline of 100,000 ms.
            final Collection<SceneRecord> active = activeScenes.get(deviceDesc.getDeviceId());
            if (active != null && !active.isEmpty()) {
                for (SceneRecord record : active) {
                    // Push back the sleep time of scenes that are already awake.
                    SceneRecord.setSleepAt(record, currentTime +
                            SceneRecord.getDurationMillis(record));
                }
            }
            // Needed because extended deadlines and appended records break the order that
            // scheduleSleep and sleepScenes read from the head.
            Collections.sort(sleepQueue, SceneRecord.sleepTimeComparator);
            scheduleSleep();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void detachListener(SceneListener region) {
        // A null region is ignored rather than queued.
        if (region == null) {
            return;
        }
        final ReentrantLock unregisterLock = this.unregisterLock;
        try {
            unregisterLock.lock();
            unregisterQueue.addLast(region);
            // Removing a pending drain message before posting merges several detaches into one
            // processUnregister pass, which empties the whole queue.
            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
        } finally {
            unregisterLock.unlock();
        }
    }

    @Override
    public void scheduleScenes(SceneListener region, Collection<Scene> scenes,
                               Region.TimeResolution resolution) {
        final ReentrantLock lock = this.lock;
        try {
            lock.lock();
            // Each scene gets a dormant record with the duration from resolutionToMillis; nothing
            // enters sleepQueue until onScene reports its device.
            for (Scene scene : scenes) {
                final SceneRecord sceneRecord = new SceneRecord(region, scene,
                        resolutionToMillis(resolution));
                final String type = scene.getDevice().getDeviceId();
                scenesByName.put(type, sceneRecord);
                recordsByRegion.put(region, sceneRecord);
                SentryLog.debug("SceneRecorderImp", "register scene", type);
            }
        } finally {
            lock.unlock();
        }
    }

    public final static class SceneRecord {

        private final SceneListener region;

        /**
         * Epoch milliseconds when the scene should go to sleep, or -1 while it is dormant and
         * outside sleepQueue.
         */
        private long sleepAt = -1;

        private final long durationMillis;

        private final Scene scene;

        public SceneRecord(SceneListener region, Scene scene, long durationMillis) {
            this.region = region;
            this.scene = scene;
            this.durationMillis = durationMillis;
        }

        /**
         * Returns the value it stored.
         */
        public static long setSleepAt(SceneRecord record, long sleepAt) {
            record.sleepAt = sleepAt;
            return sleepAt;
        }

        public static SceneListener getRegion(SceneRecord record) {
            return record.region;
        }

        public static long getSleepAt(SceneRecord record) {
            return record.sleepAt;
        }

        public static long getDurationMillis(SceneRecord record) {
            return record.durationMillis;
        }

        public static Scene getScene(SceneRecord record) {
            return record.scene;
        }

        /**
         * Orders by ascending sleepAt so the earliest deadline sorts first.
         */
        public static final Comparator<SceneRecord> sleepTimeComparator = new Comparator<SceneRecord>() {
            @Override
            public int compare(SceneRecord a, SceneRecord b) {
                return (int) (a.sleepAt - b.sleepAt);
            }
        };

    }
}
