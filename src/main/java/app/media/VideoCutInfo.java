package app.media;

public class VideoCutInfo {

    public long offset;
    public long end;

    public long startTime;
    public float cutDuration;

    /**
     * With offset 500 and end 3500, startTime grows by 500 and cutDuration becomes 3000. A second
     * call adds another 500 to startTime.
     */
    public void applyCut() {
        // moves the start by the cut offset and takes the length of the cut range
        startTime += offset;
        cutDuration = end - offset;
        Logger7.logDebug("VideoCutInfo", "mStartTime:" + startTime + " duration:" + cutDuration);
    }

    public void setRange(long offset, long end) {
        this.offset = offset;
        this.end = end;
    }

    public void reset() {
        offset = 0;
        end = 0;
        startTime = 0;
        cutDuration = 0;
    }
}
