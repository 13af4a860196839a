/*
 * Keeps a per-namespace timestamp map in memory and mirrors it to the timestamp_config table. The
 * lazily created singleton loads saved rows into the static map. setTimestamp updates the map and
 * schedules storeTask. storeTask snapshots the map and replaces every stored row with that
 * snapshot.
 */
package app.media;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

public class TimestampStore {
    private static Map<String, String> timestamps = Collections.synchronizedMap(new HashMap<String, String>());
    private ScheduledFuture scheduledTask;
    private static TimestampStore instance;
    // Replaces the stored timestamp_config rows with the current in-memory map
    private Runnable storeTask = new Runnable() {
        @Override
        public void run() {
            if(AppRuntime.getInstance().getContext() != null) {
                List<TimestampConfig> timestampConfigList;
                // Iterating a synchronized map's key set is not atomic, so the copy holds the
                // map's lock; the database work runs after the lock is released, so puts are not
                // blocked on it.
                synchronized (getTimestamps()) {
                    timestampConfigList = new ArrayList<TimestampConfig>(getTimestamps().size());
                    Iterator<String> it = getTimestamps().keySet().iterator();
                    while(it.hasNext()) {
                        String key = (String)it.next();
                        timestampConfigList.add(new TimestampConfig(key,(String)getTimestamps().get(key)));
                    }
                }

                // Clearing and then inserting makes the table an exact copy of the snapshot, so
                // any entry no longer in the map is dropped from storage.
                AppRuntime.getInstance().getDbManager().clear(TimestampConfig.class);
                AppRuntime.getInstance().getDbManager().insert(timestampConfigList);
            } else {
                Logger.warn("storeTask.run()", "context", null);
            }
        }
    };
    private TimestampStore() {

        if(AppRuntime.getInstance().getContext() != null) {
            List<TimestampConfig> timestampConfigList = (List<TimestampConfig>)AppRuntime.getInstance().getDbManager().find(TimestampConfig.class,(String)null, null,-1);
            if(timestampConfigList != null) {
                for (int i = 0; i < timestampConfigList.size(); i++) {
                    // If two rows share a namespace, the later one in the list wins.
                    timestamps.put(timestampConfigList.get(i).namespace, timestampConfigList.get(i).timestamp);
                }
            }
        }
    }

    public static synchronized TimestampStore getInstance() {
        if(instance == null)
            instance = new TimestampStore();
        return instance;
    }

    public void setTimestamp(String namespace,String timeStampValue) {
        timestamps.put(namespace,timeStampValue);
        // Persist after a 10 second delay
        this.scheduledTask = ThreadScheduler.getInstance().schedule(this.scheduledTask,this.storeTask,10000L);
    }

    public String getTimestamp(String namespace) {

        String timestamp = (String)timestamps.get(namespace);
        // A missing namespace and an empty stored value both read as "0".
        if(TextUtils.isEmpty(timestamp)) {
            timestamp = "0";
        }
        return timestamp;
    }

    public static Map getTimestamps() {
        return timestamps;
    }
}
