package app.core;

/** A named figure of {@link MetricRegistry}: each recorded value is added to its count and total, and kept as its last. */
public class Metric {
    private long count;
    private long total;
    private long last;

    public synchronized void update(long value) {
        count++;
        total += value;
        last = value;
    }
}
