/*
 * Collects FrameInfo segments for MediaJoiner and wraps a join callable as an RxJava Single.
 */
package app.media;

import com.taobao.taopai.media.FrameInfo;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class JoinBuilder {
    private final ArrayList<FrameInfo> segments = new ArrayList<>();
    private Callable<String> source;
    private long totalDuration;

    public JoinBuilder setSource(Callable<String> task) {
        source = task;
        return this;
    }

    public Single<String> toObservable() {
        // Single.fromCallable runs the callable on each subscription, so nothing is joined until
        // then.
        return Single.fromCallable(source);
    }

    public FrameInfo[] toArray() {
        return segments.toArray(new FrameInfo[0]);
    }

    public JoinBuilder addSegments(FrameInfo... src) {
        for (FrameInfo frame : src) {
            segments.add(frame);
        }
        return this;
    }

    /**
     * mimeType holds the file path; durationUs gets the running total before this segment and
     * decodeTimeUs the total after it, so durations 3 then 5 give 0/3 and 3/8.
     */
    public void addSegment(String mediaFile, long duration) {
        FrameInfo frame = new FrameInfo();
        frame.mimeType = mediaFile;
        frame.presentationTimeUs = 0;
        frame.durationUs = totalDuration;
        totalDuration += duration;
        frame.decodeTimeUs = totalDuration;
        segments.add(frame);
    }
}
