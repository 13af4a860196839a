package app.core;

/**
 * A listener as the repeat timer keeps it (written from RepeatTimer): its period and the time it
 * was scheduled, both in elapsed-realtime ms, and how many whole periods it has been told of.
 */
public class ScheduledTask {
    public TickListener listener;
    public long period;
    public long startTime;
    public int fired;
}
