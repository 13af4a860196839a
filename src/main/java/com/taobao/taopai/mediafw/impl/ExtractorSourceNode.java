/*
 * Reads a media file with MediaExtractor and pushes its samples into the downstream sinks linked
 * to each track. setDataSource opens the extractor and builds one ExtractorTrack per track, and
 * setMarker links a sink to a port. onStart selects only the linked tracks, seeks to the optional
 * TimeSource's presentation time, and runs a loop on the node's thread: enterLoaded reads the
 * current sample, lets the TimeSource skip, seek or stop, and dispatchSample hands the sample to
 * its track's sink. When the stream runs out, doLoadToIdle either seeks back for another pass or
 * reports each linked track to the host.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.taobao.taopai.mediafw.Component2;
import com.taobao.taopai.mediafw.ConsumableSource;
import com.taobao.taopai.mediafw.ItemConsumer;
import com.taobao.taopai.mediafw.Marker2;
import com.taobao.taopai.mediafw.PipelineContext;
import com.taobao.taopai.mediafw.Sample;
import com.taobao.taopai.mediafw.Startable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import app.core.LogUtils2;
import app.core.MediaFormatHelper;
import app.core.MediaSource2;
import app.core.MediaSourceLoader;
import app.core.Sentinel;

public class ExtractorSourceNode extends HandlerNode {
    /**
     * Per-track state: the format, the linked sink, and the time and flags of the sample being
     * dispatched, which consume copies into the sample it fills.
     */
    public class ExtractorTrack implements Startable, ItemConsumer<Sample<ByteBuffer>> {

        public final int index;
        public MediaFormat format;
        public ConsumableSource<Sample<ByteBuffer>> sink;
        public int flags;
        public long timeUs;

        public ExtractorTrack(int index) {
            this.index = index;
        }

        @Override
        public void start2() {
            postInputStart(index);
        }

        @Override
        public int consume(Sample<ByteBuffer> value) {
            final ByteBuffer buffer = value.data;
            value.timestamp = this.timeUs;
            // duration carries the decode time and size carries the sample flags;
            // MuxerSinkNode.writeSample reads them back as dts and keyframe flags.
            value.duration = this.timeUs;
            value.size = this.flags;
            int offset = buffer.position();
            int limit = extractor.readSampleData(buffer, offset);
            // The limit is moved only after a successful read; for example, position 16 and 1000
            // bytes read give limit 1016.
            if (limit > 0) {
                buffer.limit(offset + limit);
            }
            LogUtils2.logVerbose(TAG, "Node(%d, %s): readSample track=%d %d +%d pts=%d",
                    host.getId(), host.getName(),
                    index, offset, limit, value.timestamp);
            return limit;
        }
    }

    static final String TAG = "DefaultMediaExtractor";
    private MediaExtractor extractor;
    private ExtractorTrack tracks[];
    /**
     * Optional; when null, samples pass through with their raw extractor timestamps and the stream
     * ends at its first end.
     */
    private TimeSource seekPolicy;

    public ExtractorSourceNode(PipelineContext host, Looper eventLoop) {
        super(host, eventLoop);
    }

    @Override
    public void close() {
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    @Override
    public void setMarker(int port, Marker2 marker) {
        // The marker must be a ConsumableSource, and tracks must already exist, so setDataSource
        // has to run first; a linked sink is what makes onStart select the track.
        tracks[port].sink = (ConsumableSource<Sample<ByteBuffer>>) marker;
    }

    @Override
    public Component2 getComponent(int port) {
        return sendState(port);
    }

    public Startable sendState(int port) {
        // Returns null for a port past the last track or before any data source is set.
        return (tracks != null && tracks.length > port) ? tracks[port] : null;
    }

    public void setDataSource(@NonNull String path) throws IOException {
        MediaSource2 c = new MediaSource2(path);
        setDataSource(c);
    }

    public void setDataSource(@NonNull Sentinel dataSource) throws IOException {
        MediaSource2 source = (MediaSource2) dataSource;
        // Any previous extractor is released, and the tracks are rebuilt below, so earlier sink
        // links are dropped.
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            MediaSourceLoader.setDataSource(extractor, source);
        } catch (Throwable t) {
            // On a load failure the new extractor is released and the error rethrown, leaving
            // this.extractor null so doInit reports -1.
            extractor.release();
            throw t;
        }
        this.extractor = extractor;
        int numTrack = extractor.getTrackCount();
        tracks = new ExtractorTrack[numTrack];
        for (int i = 0; i < numTrack; ++i) {
            tracks[i] = new ExtractorTrack(i);
            tracks[i].format = extractor.getTrackFormat(i);
            MediaFormatHelper.applySource(source, tracks[i].format);
        }
    }

    public void setSeekPolicy(TimeSource seekPolicy) {
        this.seekPolicy = seekPolicy;
    }

    public MediaFormat applyIdleOrLoaded(int port) {
        return tracks[port].format;
    }

    @Override
    public int doInit() throws Throwable {
        // -1 signals that no data source has been loaded.
        if (null == extractor) {
            return -1;
        }
        return 0;
    }

    @Override
    public void onStart() throws Throwable {
        // Unlinked tracks are unselected so the extractor never returns their samples.
        for (ExtractorTrack track : tracks) {
            if (track.sink == null) {
                extractor.unselectTrack(track.index);
            } else {
                extractor.selectTrack(track.index);
                LogUtils2.logInfo(TAG, "Node(%d, %s): selectTrack %d",
                        host.getId(), host.getName(),
                        track.index);

            }
        }
        if (seekPolicy != null) {
            // Seeks to the sync sample at or before the policy time, so decoding can begin from a
            // key frame.
            extractor.seekTo(seekPolicy.getPresentationTime(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        onInputStart(0);
    }

    @Override
    public void onStop() throws Throwable {

    }


    @Override
    public int applyParam(int what, int arg) {
        // what is a time in milliseconds and arg the seek mode; for example, 1500 becomes
        // 1,500,000 µs.
        long timeUs = TimeUnit.MILLISECONDS.toMicros(what);
        extractor.seekTo(timeUs, arg);
        return 0;
    }

    private int dispatchSample(long ptsUs, int flags) {
        int trackIndex = extractor.getSampleTrackIndex();
        // The track is chosen by the extractor's current sample, so the stored pts and flags reach
        // the right consume call.
        ExtractorTrack track = tracks[trackIndex];
        track.flags = flags;
        track.timeUs = ptsUs;
        int rc = -1;
        if (track.sink != null) {
            rc = track.sink.drainTo(track);
        } else {
            LogUtils2.logWarn(TAG, "sample track=%d ignored", trackIndex);
        }
        // The extractor advances only when the sink took the sample; a refused sample stays
        // current and is offered again on the next loop.
        if (rc >= 0) {
            extractor.advance();
        }
        return rc;
    }

    private boolean enterLoaded() {
        // Returns true while the loop in onInputStart should keep reading.
        long ptsUs = extractor.getSampleTime();
        LogUtils2.logVerbose(TAG, "Node(%d, %s): sample timestamp=%d",
                host.getId(), host.getName(),
                ptsUs);
        // A negative time means no sample is left; the loop continues only if doLoadToIdle seeked
        // back for another pass.
        if (ptsUs < 0) {
            return !doLoadToIdle();
        }
        int rc = 0;
        int flags = extractor.getSampleFlags();
        if (seekPolicy != null) {
            // 1: seek back to the policy time, 2: skip this sample, 3: stop
            switch (seekPolicy.decide(ptsUs, flags)) {
                case 2:
                    extractor.advance();
                    break;
                case 1:
                    ptsUs = seekPolicy.getPresentationTime();
                    extractor.seekTo(ptsUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    rc = 0;
                    break;
                case 3:
                    // A restart at the policy time keeps the loop going.
                    rc = doLoadToIdle() ? -1 : 0;
                    break;
                default:
                    // The policy maps the raw timestamp before the sample is sent downstream.
                    rc = dispatchSample(seekPolicy.normalize(ptsUs), flags);
                    break;
            }
        } else {
            rc = dispatchSample(ptsUs, flags);
        }
        return (rc >= 0);
    }

    @Override
    public void onInputStart(int port) throws Throwable {
        while (enterLoaded()) ;
    }

    private void enterIdle() {
        // Reports each linked track's index to the host through setLimit.
        for (ExtractorTrack track : tracks) {
            if (track.sink != null) {
                host.setLimit(track.index);
            }
        }
    }

    private boolean doLoadToIdle() {
        // Without a seek policy, the end of samples is always the end of the stream.
        boolean eos = true;
        if (seekPolicy != null) {
            long minUnsentTrackUs = Long.MIN_VALUE;
            for (ExtractorTrack track : tracks) {
                if (track.sink != null) {
                    // Duration comes from the track format, or Long.MIN_VALUE when absent. The
                    // longest linked track's value is the one used.
                    minUnsentTrackUs = Math.max(minUnsentTrackUs,
                            MediaFormatHelper.getDurationUs(track.format, Long.MIN_VALUE));
                }
            }
            // The policy's answer decides the outcome: 1 seeks back to its presentation time and
            // keeps reading; anything else ends the stream.
            switch (seekPolicy.indexOfTime(minUnsentTrackUs)) {
                case 1:
                    final long ptsUs = seekPolicy.getPresentationTime();
                    extractor.seekTo(ptsUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    eos = false;
                    break;
                default:
                    eos = true;
                    break;
            }
        }
        if (eos) {
            enterIdle();
        }
        return eos;
    }
}
