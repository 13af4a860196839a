/*
 * Writes encoded samples pulled from upstream links into a muxer created from a MediaSource.
 * addTrack is called for each format before start, and setOutputPort then links each port to its
 * source. onStart registers every format with the muxer, stores the muxer's track index, calls
 * drain on each track, and starts the muxer. Samples arrive through MuxerTrack.consume into
 * writeSample, which writes them and reports progress for one chosen track. onDeactivateStep pulls
 * pending samples, and host.setLimit(-1) is called once onReset has marked every track ended.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaFormat;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.taobao.taopai.mediafw.FrameListener;
import com.taobao.taopai.mediafw.InputLink;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.taopai.mediafw.SampleConsumer;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.taopai.tracking.EncoderCallbacks;
import com.taobao.taopai.tracking.TrackingFacade;
import com.taobao.tixel.android.media.MediaInterop;
import com.taobao.tixel.android.media.MediaSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.media.LogFacade;

public class MediaMuxerNode extends MessageNode {
	/**
	 * trackIndex is the muxer's index assigned in onStart, not the port number. timeUs holds the
	 * last written decode time; it starts at Long.MIN_VALUE, so finishStart picks a track that has
	 * written nothing first.
	 */
	public class MuxerTrack implements FrameListener, SampleConsumer<MediaBuffer<ByteBuffer>> {
		public int trackIndex;

		public MediaFormat format;

		public InputLink<MediaBuffer<ByteBuffer>> source;

		public long timeUs = Long.MIN_VALUE;

		public boolean ended;

		private MuxerTrack() {
		}

		public void drain() {
			// onFrameAvailable ignores the sender and passes the muxer track index to
			// setAlternateParameter.
			onFrameAvailable(this.source);
		}

		@Override
		public void onFrameAvailable(OutputPort2 sender) {
			MediaMuxerNode.this.setAlternateParameter(this.trackIndex);
		}

		@Override
		public int consume(final MediaBuffer<ByteBuffer> in) {
			return MediaMuxerNode.writeTrackSample(MediaMuxerNode.this, this, in);
		}
	}

	private final com.taobao.taopai.media.MediaMuxer muxer;
	private EncoderCallbacks tracker;
	/**
	 * -1 means no track reports progress. It is compared with the muxer track index in
	 * writeSample.
	 */
	private int progressTrack = -1;

	/**
	 * Chooses publishLoaded over drainInterleaved in onDeactivateStep.
	 */
	private boolean flushOnEos;

	private final ArrayList<MuxerTrack> tracks = new ArrayList<>();

	public static int writeTrackSample(
			final MediaMuxerNode node,
			final MuxerTrack track,
			final MediaBuffer<ByteBuffer> in) {
		return node.writeSample(track, in);
	}

	@Override
	public OutputPort getInputPort(final int port) {
		return this.publishIdleOrLoaded(port);
	}

	public MediaMuxerNode(
			@NonNull final NodeContext context,
			@NonNull final Looper looper,
			@NonNull final String path
	) throws IOException {
		this(context, looper, path, TrackingFacade.TRACKER, 0);
	}

	public MediaMuxerNode(
			@NonNull final NodeContext context,
			@NonNull final Looper looper,
			@NonNull final String path,
			@NonNull final AbstractTracker tracker,
			final int flags
	) throws IOException {
		this(
				context,
				looper,
				new MediaSource(path),
				tracker,
				flags
		);
	}

	public MediaMuxerNode(
			final NodeContext context,
			final Looper looper,
			final MediaSource path
	) throws IOException {
		this(context, looper, path, TrackingFacade.TRACKER, 0);
	}

	public MediaMuxerNode(
			final NodeContext context,
			final Looper looper,
			final MediaSource path,
			final AbstractTracker tracker,
			final int flags
	) throws IOException {
		super(context, looper);

		this.muxer = MediaInterop.createMuxer(
				path,
				tracker,
				flags
		);
	}

	public void setTracker(
			final EncoderCallbacks tracker
	) {
		this.tracker = tracker;
	}

	public void setFlushOnEos(final boolean flushOnEos) {
		this.flushOnEos = flushOnEos;
	}

	public void postCommand(final int progressTrack) {
		this.progressTrack = progressTrack;
	}

	public FrameListener publishIdleOrLoaded(final int port) {
		// port is the list position returned by addTrack; an out-of-range port throws
		// IndexOutOfBoundsException.
		return this.tracks.get(port);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setOutputPort(
			final int port,
			OutputPort2 source
	) {
		MuxerTrack track = this.tracks.get(port);
		// Unchecked cast: the source must be an InputLink of byte-buffer MediaBuffers.
		track.source = (InputLink<MediaBuffer<ByteBuffer>>) source;
	}

	public int addTrack(final MediaFormat format) {
		// The port is the list size before adding, so the first track gets 0 and the second gets
		// 1. Only tracks added before onStart are registered with the muxer.
		final int port = this.tracks.size();
		MuxerTrack track = new MuxerTrack();
		track.format = format;
		this.tracks.add(track);
		return port;
	}

	@Override
	public void onStart() throws Throwable {
		if (null != this.tracker) {
			this.tracker.onStart();
		}

		for (MuxerTrack track : this.tracks) {
			// The muxer's index may differ from the port, so it is kept on the track.
			final int idx = this.muxer.addTrack(track.format);
			String mime = track.format.getString("mime");
			track.trackIndex = idx;

			LogFacade.info("DefaultMediaMuxer", "Node(%d, %s), addTrack: %d mime=%s",
					this.host.getId(),
					this.host.getName(),
					idx,
					mime
			);

			track.drain();
		}

		// Started only after every track in the loop above is registered.
		this.muxer.start();
	}

	@Override
	public void onDeactivate() throws Throwable {
		this.muxer.stop();
		if (null != this.tracker) {
			this.tracker.onStop();
		}
	}

	@Override
	public void close() throws IOException {
		this.muxer.close();
	}

	@Override
	public void onReset(final int port) {
		// An out-of-range port marks nothing but is still passed to setAlternateParameter.
		if (port >= 0 && port < this.tracks.size()) {
			this.tracks.get(port).ended = true;
		}

		this.setAlternateParameter(port);
	}

	private boolean publishIdle() {
		// Returns false while any track is open; an empty list counts as all ended.
		for (MuxerTrack track : this.tracks) {
			if (!track.ended) {
				return false;
			}
		}

		this.host.setLimit(-1);

		return true;
	}

	private int writeSample(
			final MuxerTrack track,
			final MediaBuffer<ByteBuffer> in
	) {
		if (null != this.tracker) {
			this.tracker.onOutputFormat(track.format);
		}

		final int trackIndex = track.trackIndex;
		final ByteBuffer buf = in.value;
		// The written range is from position to limit. For example, position 0 and limit 1016
		// gives 1016 bytes.
		final int offset = buf.position();
		final int length = buf.remaining();
		// count carries the flags and durationUs the decode time, as the extractor node fills
		// them.
		final int flags = in.count;
		final long ptsUs = in.timestampUs;
		final long dtsUs = in.durationUs;
		// timeUs is updated before the write, so a failed write still moves this track forward in
		// interleave order.
		track.timeUs = dtsUs;

		LogFacade.verbose("DefaultMediaMuxer", "Node(%d, %s): writeSampleData+ %d pts=%d dts=%d size=%d",
				this.host.getId(),
				this.host.getName(),
				trackIndex,
				ptsUs,
				dtsUs,
				length
		);

		try {
			muxer.writeSampleData(
					trackIndex,
					buf,
					offset,
					length,
					ptsUs,
					dtsUs,
					flags
			);
		} catch (Throwable ex) {
			LogFacade.verbose("DefaultMediaMuxer", ex, "Node(%d, %s): failed to write sample",
					this.host.getId(),
					this.host.getName()
			);
			// A write failure is reported to the host and not rethrown. The method still returns
			// 0, so the upstream link keeps going.
			this.host.reportError(ex, 1025);
		}

		LogFacade.verbose("DefaultMediaMuxer", "Node(%d, %s): writeSampleData-",
				this.host.getId(),
				this.host.getName()
		);

		if (this.progressTrack == trackIndex) {
			// Progress is in seconds: a decode time of 2,500,000 µs gives 2.5.
			this.host.setRate(dtsUs / 1000000f);
		}

		return 0;
	}

	@Override
	public void onDeactivateStep(final int token) throws Throwable {
		if (this.flushOnEos) {
			this.publishLoaded();
		}
		else {
			this.drainInterleaved();
		}
	}

	private void publishLoaded() {
		int sent = 0;
		// Each open track is drained until its link returns a negative result. If no sample was
		// taken from any track, publishIdle checks whether all tracks have ended.
		for (MuxerTrack track : this.tracks) {
			if (!track.ended) {
				final InputLink<MediaBuffer<ByteBuffer>> source = track.source;
				while (source.consume(track) >= 0) {
					++sent;
				}
			}
		}
		if (0 == sent) {
			this.publishIdle();
		}
	}

	// always pulls from the track with the smallest decode timestamp
	private void drainInterleaved() {
		MuxerTrack track;
		do {
			// Stops as soon as the chosen track's link returns a negative result, leaving the rest
			// for the next step.
			track = this.finishStart();
			if (null == track) {
				this.publishIdle();
				return;
			}
		} while (track.source.consume(track) >= 0);
	}

	private MuxerTrack finishStart() {
		long minDurationUs = Long.MAX_VALUE;
		MuxerTrack candidate = null;
		for (MuxerTrack track : this.tracks) {
			// The strict comparison keeps the earlier track on ties. For example, with timeUs
			// 40,000 and 33,000, the 33,000 track is chosen. The method returns null once every
			// track has ended.
			if (!track.ended && track.timeUs < minDurationUs) {
				minDurationUs = track.timeUs;
				candidate = track;
			}
		}
		return candidate;
	}
}
