/*
 * Writes encoded samples from upstream ports into a muxer created from a MediaSource2. addTrack
 * adds ports before start, setComponent links each port's source, and onStart registers every
 * format with the muxer, records the index the muxer returns, and starts it. Samples are pulled by
 * source.pump(track), which calls process and then writeSample. In interleaved mode each open
 * track is drained in turn; otherwise the open track with the lowest last dts is pumped next. Once
 * every track is marked ended, the host gets setLimit(-1).
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaFormat;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.taobao.taopai.mediafw.Component2;
import com.taobao.taopai.mediafw.ComponentAcceptor;
import com.taobao.taopai.mediafw.ItemProcessor;
import com.taobao.taopai.mediafw.Marker2;
import com.taobao.taopai.mediafw.PipelineContext;
import com.taobao.taopai.mediafw.Sample;
import com.taobao.taopai.mediafw.SourcePort;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.core.EncoderListener;
import app.core.LogUtils2;
import app.core.MediaSource2;
import app.core.MediaSourceLoader;

public class MuxerSinkNode extends HandlerNode {
    public class MuxerTrack implements ComponentAcceptor, ItemProcessor<Sample<ByteBuffer>> {
        public MediaFormat format;
        public SourcePort<Sample<ByteBuffer>> source;
        public int trackIndex;
        /**
         * Set by onEvent; ended tracks are skipped by both pumping strategies and counted by
         * enterIdle.
         */
        public boolean ended;
        /**
         * dts of the last written sample; starting at Long.MIN_VALUE makes a track with no samples
         * win the lowest-time choice.
         */
        public long lastTimeUs = Long.MIN_VALUE;

        private MuxerTrack() {}

        public void pump() {
            // Posts an input-end notice for this track's muxer index through the node's handler
            // rather than pumping directly.
            accept(source);
        }

        @Override
        public void accept(Component2 component) {
            postInputEnd(this.trackIndex);
        }

        @Override
        public int process(Sample<ByteBuffer> item) {
            return writeSample(this, item);
        }
    }

    private EncoderListener listener;
    private final com.taobao.taopai.media.MediaMuxer muxer;
    private final ArrayList<MuxerTrack> tracks = new ArrayList<>();
    private boolean interleaved;
    /**
     * Muxer track index whose dts drives progress reports; -1 reports none.
     */
    private int progressTrack = -1;

    public MuxerSinkNode(PipelineContext host, Looper eventLoop, @NonNull String path) throws IOException {
        this(host, eventLoop, new MediaSource2(path));
    }

    public MuxerSinkNode(PipelineContext host, Looper eventLoop, MediaSource2 source) throws IOException {
        super(host, eventLoop);
        this.muxer = MediaSourceLoader.createMuxer(source);
    }

    @Override
    public void close() throws IOException {
        muxer.close();
    }

    public ComponentAcceptor applyIdleOrLoaded(int port) {
        return tracks.get(port);
    }

    public void setListener(EncoderListener listener) {
        this.listener = listener;
    }

    @Override
    public void setComponent(int port, Component2 source) {
        tracks.get(port).source = (SourcePort<Sample<ByteBuffer>>) source;
    }

    @Override
    public Marker2 getMarker(int port) {
        return applyIdleOrLoaded(port);
    }

    public void setInterleaved(boolean interleaved) {
        this.interleaved = interleaved;
    }

    public void sendState(int trackIndex) {
        progressTrack = trackIndex;
    }

    public int addTrack(MediaFormat format) {
        // The port is the list position, so the first call returns 0; muxer indexes are assigned
        // later in onStart.
        int port = tracks.size();
        MuxerTrack track = new MuxerTrack();
        track.format = format;
        tracks.add(track);
        return port;
    }

    @Override
    public void onStart() throws Throwable {
        if (listener != null) {
            listener.onStart();
        }
        for (MuxerTrack track : tracks) {
            int index = muxer.addTrack(track.format);
            String mime = track.format.getString(MediaFormat.KEY_MIME);
            track.trackIndex = index;
            LogUtils2.logInfo(TAG, "Node(%d, %s), addTrack: %d mime=%s",
                    host.getId(), host.getName(),
                    index, mime);
            // Each track is pumped before muxer.start is called.
            track.pump();
        }
        muxer.start();
    }

    @Override
    public void onStop() throws Throwable {
        muxer.stop();
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onEvent(int event) {
        // event is a port index in the track list.
        tracks.get(event).ended = true;
        postInputEnd(event);
    }

    static final String TAG = "DefaultMediaMuxer";

    private boolean enterIdle() {
        for (MuxerTrack track : tracks) {
            // Any open track keeps the node from going idle.
            if (!track.ended) {
                return false;
            }
        }
        host.setLimit(-1);
        return true;
    }

    private int writeSample(MuxerTrack track, Sample<ByteBuffer> output) {
        if (listener != null) {
            // The listener hears the track format before every sample, not only the first one.
            listener.onFormatChanged(track.format);
        }
        int trackIndex = track.trackIndex;
        ByteBuffer sample = output.data;
        int offset = sample.position();
        int size = sample.remaining();
        // size and duration carry flags and dts, as ExtractorTrack.consume sets them.
        int keyframe = output.size; // flags
        long pts = output.timestamp;
        long dts = output.duration;
        track.lastTimeUs = dts;
        LogUtils2.logVerbose(TAG, "Node(%d, %s): writeSampleData+ %d pts=%d dts=%d size=%d",
                host.getId(), host.getName(),
                trackIndex, pts, dts, size);
        try {
            muxer.writeSampleData(trackIndex, sample, offset, size, pts, dts, keyframe);
        } catch (Throwable ex) {
            LogUtils2.logThrowable(TAG, ex, "Node(%d, %s): failed to write sample",
                    host.getId(), host.getName());
            // A write failure is reported to the host with code 1025, yet 0 is still returned so
            // pumping goes on.
            host.postError(ex, 1025);
        }
        LogUtils2.logVerbose(TAG, "Node(%d, %s): writeSampleData-",
                host.getId(), host.getName());
        if (progressTrack == trackIndex) {
            // dts in µs becomes seconds; for example, 2,500,000 µs reports 2.5.
            host.notifyProgress((dts / 1000000.0f));
        }
        return 0;
    }

    @Override
    public void onInputEnd(int fromPort) throws Throwable {
        if (interleaved) {
            enterLoaded();
        } else {
            doLoadToIdle();
        }
    }

    private void enterLoaded() {
        int iterations = 0;
        for (MuxerTrack track : tracks) {
            if (!track.ended) {
                SourcePort<Sample<ByteBuffer>> source = track.source;
                // Drains this track until its source returns a negative code before moving to the
                // next track.
                while (source.pump(track) >= 0) {
                    iterations++;
                }
            }
        }
        // A pass that wrote no sample checks whether every track has ended.
        if (iterations == 0) {
            enterIdle();
        }
    }

    private MuxerTrack doIdleToExecuting() {
        MuxerTrack idealTrack = null;
        long minUnsentTimeUs = Long.MAX_VALUE;
        for (MuxerTrack track : tracks) {
            if (!track.ended) {
                // The strict comparison keeps the earlier track on ties; for example, with audio
                // at 40,000 µs and video at 33,000 µs, video is chosen.
                if (track.lastTimeUs < minUnsentTimeUs) {
                    minUnsentTimeUs = track.lastTimeUs;
                    idealTrack = track;
                }
            }
        }
        return idealTrack;
    }

    private void doLoadToIdle() {
        for (; ; ) {
            MuxerTrack idealTrack = doIdleToExecuting();
            if (idealTrack == null) {
                // absolutely no track can now move on
                enterIdle();
                break;
            }
            // pump the track with the earliest written sample, stop once it has nothing to give
            if (idealTrack.source.pump(idealTrack) < 0) {
                break;
            }
        }
    }
}
