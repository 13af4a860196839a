package app.media;

/**
 * A scheduled task's run state at one moment: its status and its start, end and duration times,
 * which ScheduleRecord.copyStats takes over.
 */
public class ScheduleSnapshot {
    public int status;
    public long startTime;
    public long endTime;
    public long duration;
}
