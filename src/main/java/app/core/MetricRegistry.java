/*
 * Holds one shared registry that maps string keys to Metric objects, and the registry itself is
 * created on the first getInstance call. record finds or adds the key's entry while holding the
 * registry's lock, then calls update on it after that lock is released.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class MetricRegistry {

    private volatile Map<String, Metric> metrics = new HashMap<String, Metric>();

    private static MetricRegistry INSTANCE;

    private MetricRegistry() {
        // Default constructor NO implementation
    }

    /**
     * Returns the MetricRegistry instance, creating it on first use.
     *
     * @return the MetricRegistry instance
     */
    public static MetricRegistry getInstance() {
        if (INSTANCE == null) {
            createInstance();
        }
        return INSTANCE;
    }

    private synchronized Metric getOrCreate(String fieldName) {
        if (!metrics.containsKey(fieldName)) {
            Metric metric = new Metric();
            metrics.put(fieldName, metric);
        }
        return metrics.get(fieldName);
    }

    private static synchronized void createInstance() {
        // Checked again under the class lock so that concurrent first callers create only one
        // registry.
        if (INSTANCE == null) {
            INSTANCE = new MetricRegistry();
        }
    }

    public Metric record(String key, long value) {
        Metric metric = getOrCreate(key);
        metric.update(value);
        return metric;
    }
}
