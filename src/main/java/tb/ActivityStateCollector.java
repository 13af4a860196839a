package tb;

import com.taobao.collection.common.CollectionData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.CollectionContext;
import app.core.QueryExecutor;
import app.core.QueryTask;

/**
 * The activity state behind the scene's "motion" query (written from ActivityStateProcess): one
 * collector per processor key, kept across queries (the container makes a new processor for each),
 * holding the state read from the last accelerometer samples and when it was read.
 */
public class ActivityStateCollector {

    private static final Map<String, ActivityStateCollector> COLLECTORS = new HashMap<String, ActivityStateCollector>();

    private long lastTime;
    private String result = "NONE";

    public static synchronized ActivityStateCollector create(QueryTask<?> processor, CollectionContext context, QueryExecutor service) {
        ActivityStateCollector collector = COLLECTORS.get(processor.key());
        if (collector == null) {
            collector = new ActivityStateCollector();
            COLLECTORS.put(processor.key(), collector);
        }
        return collector;
    }

    /**
     * The samples are x, y, z readings: when the magnitude of the acceleration keeps near one value
     * the device is still, else it moves. Without samples the state stays as it was.
     */
    public synchronized void update(CollectionData data) {
        Object samples = data == null ? null : data.getData();
        if (!(samples instanceof List) || ((List<?>) samples).isEmpty()) {
            return;
        }
        double sum = 0, sumSquares = 0;
        int n = 0;
        for (Object sample : (List<?>) samples) {
            if (sample instanceof float[] && ((float[]) sample).length >= 3) {
                float[] v = (float[]) sample;
                double magnitude = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
                sum += magnitude;
                sumSquares += magnitude * magnitude;
                n++;
            }
        }
        if (n == 0) {
            return;
        }
        double mean = sum / n;
        double deviation = Math.sqrt(Math.max(0, sumSquares / n - mean * mean));
        result = deviation < 0.5 ? "STILL" : "MOVING";
        lastTime = System.currentTimeMillis();
    }

    public synchronized long getLastTime() {
        return lastTime;
    }

    public synchronized String getResult() {
        return result;
    }
}
