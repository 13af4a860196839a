/*
 * Collects MediaSegments for a join and exposes the join as a lazy Single via the Callable set as
 * its source. addFiles and addSegment lay segments end to end by accumulating totalMicros, while
 * addSegments appends segments as given.
 */
package app.core;

import com.taobao.taopai.media.MediaSegment;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class MediaJoinBuilder {
	private final ArrayList<MediaSegment> segments = new  ArrayList();
    private       long                    totalMicros; // 总计可拼入的媒体轨道的有效时长
    private Callable<String> source;

    public MediaJoinBuilder setSource(Callable<String> source) {

        this.source = source;

        return this;
    }

    public io.reactivex.Single<String> render() {
        // setSource must be called first; RxJava rejects a null Callable when building the Single.
        return io.reactivex.Single.fromCallable(this.source);
    }

    public MediaSegment[] getSegments() {

        // Returns a new array, so later additions to the builder do not change arrays already
        // handed out.
        return segments.toArray(new MediaSegment[0]);
    }

    public MediaJoinBuilder addFiles(String... files) throws Exception {
		for (String path : files) {
			// find out duration
			long ms = FrameRetriever.getDurationOf(path);

            // Example: files of 2000 and 3000 ms yield endUs 0 then 2,000,000 and durationUs
            // 2,000,000 then 5,000,000.
            addSegment(path, TimeUnit.MILLISECONDS.toMicros(ms));
		}

        return this;
	}


    public MediaJoinBuilder addSegments(MediaSegment... segments) {

		for (MediaSegment seg : segments) {
            // Segments added here leave totalMicros unchanged, so a later addSegment starts its
            // offset without counting them.
            this.segments.add(seg);
		}

        return this;
	}


    public void addSegment(String path, long duration) {
        MediaSegment seg = new MediaSegment();
        seg.path = path;
        seg.startUs = 0;
        // endUs takes the running total before this file and durationUs the total after it, as the
        // Example in addFiles shows.
        seg.endUs = this.totalMicros;
        totalMicros += duration;
        seg.durationUs = this.totalMicros;

        this.segments.add(seg);
    }

	public void clear() {
        this.segments.clear();
        this.totalMicros = 0;
	}
}
