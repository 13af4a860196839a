/*
 * Reads encoded samples from a MediaExtractor and hands each one to the sink connected for its
 * track. setDataSource opens the extractor and builds one ExtractorTrack per extractor track, each
 * holding that track's format. setInputPort attaches the sinks. onStart selects the tracks that
 * have a sink, optionally seeks to the seeker's presentation time, and runs the read loop. For
 * each sample the loop reads its time and flags, lets the optional TimeSource choose whether to
 * send, skip, seek back or end, and passes the track to sink.produce; the track's fill copies the
 * current sample into a given buffer.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.taobao.taopai.mediafw.ImageConsumer;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.taopai.mediafw.BufferFiller;
import com.taobao.taopai.mediafw.SampleSource;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.taopai.tracking.TrackingFacade;
import com.taobao.tixel.android.media.MediaFormatUtils;
import com.taobao.tixel.android.media.MediaInterop;
import com.taobao.tixel.android.media.MediaSource;
import com.taobao.tixel.media.MediaInput;
import com.taobao.tixel.media.StreamFlags;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import app.media.LogFacade;

public class MediaExtractorNode extends MessageNode {
	/**
	 * Per-track state. sendSample sets timeUs and flags just before calling produce, and fill
	 * reads from the shared extractor. fill therefore returns the sample the extractor points at,
	 * and sendSample advances only after produce returns a non-negative result.
	 */
	public class ExtractorTrack implements ImageConsumer, BufferFiller<MediaBuffer<ByteBuffer>> {

		public final int index;
		public SampleSource<MediaBuffer<ByteBuffer>> sink;
		public MediaFormat format;
		public int flags;
		public long timeUs;

		public ExtractorTrack(final int index) {
			this.index = index;
		}

		@Override
		public void requestFrame() {
			// Passes this track's extractor index to the node's setParameter.
			MediaExtractorNode.this.setParameter(this.index);
		}

		@Override
		public int fill(final MediaBuffer<ByteBuffer> out) {
			final ByteBuffer buffer = out.value;
			// durationUs receives the same value as timestampUs and count carries the sample
			// flags; the muxer node reads them as decode time and flags.
			out.timestampUs = this.timeUs;
			out.durationUs = out.timestampUs;
			out.count = this.flags;

			// Data is written from the buffer's current position, so any bytes before it are kept.
			// For example, with position 16 and 1000 bytes read, the limit becomes 1016.
			final int destOffset = buffer.position();
			final int bytesRead = MediaExtractorNode.getExtractor(
					MediaExtractorNode.this).readSampleData(buffer, destOffset);

			// readSampleData returns -1 when no sample is available; in that case, or for 0, the
			// limit is left unchanged and the value is returned as is.
			if (bytesRead > 0) {
				((Buffer) buffer).limit(destOffset + bytesRead);
			}

			LogFacade.verbose("DefaultMediaExtractor", "Node(%d, %s): readSample track=%d %d +%d pts=%d",
					MediaExtractorNode.this.host.getId(),
					MediaExtractorNode.this.host.getName(),
					this.index,
					destOffset,
					bytesRead,
					out.timestampUs
			);

			return bytesRead;
		}
	}

	/**
	 * Replaced by setDataSource and released by close.
	 */
	private MediaExtractor extractor;

	/**
	 * Indexed by extractor track number; null until setDataSource succeeds.
	 */
	private ExtractorTrack[] tracks;

	/**
	 * Optional. When null, every sample is sent with its raw timestamp.
	 */
	private TimeSource seeker;
	/**
	 * Checked with StreamFlags.isFlagSet to decide whether video formats get color info from their
	 * codec config.
	 */
	private final int mode;

	private final AbstractTracker tracker;

	/**
	 * Static accessor used by ExtractorTrack.fill to reach the shared extractor.
	 */
	public static MediaExtractor getExtractor(
			final MediaExtractorNode node
	) {
		return node.extractor;
	}

	@Override
	public OutputPort2 getOutputPort(final int port) {
		return this.getTrack(port);
	}

	public MediaExtractorNode(
			final NodeContext context,
			final Looper mainLooper
	) {
		this(
				context,
				mainLooper,
				0,
				TrackingFacade.TRACKER
		);
	}

	public MediaExtractorNode(
			final NodeContext context,
			final Looper mainLooper,
			final int flags,
			final AbstractTracker tracker
	) {
		super(context, mainLooper);
		this.mode = flags;
		this.tracker = tracker;
	}

	public ImageConsumer getTrack(final int streamIndex) {
		final ExtractorTrack tracks[] = this.tracks;
		// Returns null before any data source is set or when the index is past the track count; a
		// negative index throws.
		return tracks != null && tracks.length > streamIndex ? tracks[streamIndex] : null;
	}

	@Override
	public void setInputPort(
			final int streamIndex,
			OutputPort port
	) {
		// setDataSource must run first, or tracks is null. The unchecked cast requires the port to
		// be a SampleSource of byte-buffer MediaBuffers.
		ExtractorTrack track = this.tracks[streamIndex];
		@SuppressWarnings("unchecked")
		SampleSource<MediaBuffer<ByteBuffer>> sink = (SampleSource<MediaBuffer<ByteBuffer>>) port;
		track.sink = sink;
	}

	public void setDataSource(@NonNull final String path) throws IOException {
		this.setDataSource(new MediaSource(path));
	}

	public void setDataSource(@NonNull final MediaInput source) throws IOException {
		// Any MediaInput other than a MediaSource fails this cast.
		MediaSource mediaSource = (MediaSource) source;

		// Any previous extractor is released before a new one is opened.
		if (null != this.extractor) {
			this.extractor.release();
			this.extractor = null;
		}
		final MediaExtractor extractor = new MediaExtractor();

		boolean opened = false;
		// If setting the source throws, the new extractor is released and the exception
		// propagates, leaving this.extractor null.
		try {
			MediaInterop.setExtractorSource(extractor, mediaSource);
			opened = true;
		}
		finally {
			if (!opened) {
				extractor.release();
			}
		}
		this.extractor = extractor;

		final int count = this.extractor.getTrackCount();
		this.tracks = new ExtractorTrack[count];

		// Each format gets the source's rotation applied. When the mode flag is set, video formats
		// also take color info from their codec config; a failure there is logged to the tracker
		// and the format is kept.
		for (int i = 0; i < count; ++i) {
			ExtractorTrack track = this.tracks[i] = new ExtractorTrack(i);
			track.format = this.extractor.getTrackFormat(i);
			MediaInterop.applyRotation(mediaSource, track.format);
			if (StreamFlags.isFlagSet(this.mode)) {
				final MediaFormat format = track.format;
				final String mime = MediaFormatUtils.getMime(format, "");
				if (MediaFormatUtils.isVideoMime(mime)) {
					try {
						MediaFormatUtils.applyColorInfoFromCodecConfig(format);
					}
					catch (Exception ex) {
						this.tracker.logException(ex);
					}
				}
			}

		}
	}

	public void setSeeker(final TimeSource seeker) {
		this.seeker = seeker;
	}

	public MediaFormat getTrackFormat(final int oport) {
		return this.tracks[oport].format;
	}

	@Override
	public int onPrepare() throws Throwable {
		// Returns -1 when no data source has been set.
		return null == this.extractor ? -1 : 0;
	}

	@Override
	public void onStart() throws Throwable {
		// Only tracks with a sink are selected, so the extractor yields samples only for them.
		for (final ExtractorTrack track : this.tracks) {
			if (track.sink == null) {
				this.extractor.unselectTrack(track.index);
			}
			else {
				this.extractor.selectTrack(track.index);
				LogFacade.info("DefaultMediaExtractor", "Node(%d, %s): "
								+ "selectTrack %d",
						this.host.getId(),
						this.host.getName(),
						track.index
				);
			}
		}

		final TimeSource seeker = this.seeker;
		if (null != seeker) {
			// Seeking to the previous sync sample starts output at a key frame at or before the
			// target.
			this.extractor.seekTo(seeker.getPresentationTime(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
		}

		this.onExecuteStep(0);
	}

	@Override
	public void onReset(final int token) throws Throwable {
		this.limitTracks();
	}

	private void limitTracks() {
		for (ExtractorTrack track : this.tracks) {
			if (track.sink != null) {
				this.host.setLimit(track.index);
			}
		}
	}

	@Override
	public void onExecuteStep(final int token) throws Throwable {
		// Stops when a sink refuses a sample or when the end is reached and finishUnload reports
		// finished.
		while (this.readNextSample()) {
		}
	}

	@Override
	public int handlePair(
			final int target,
			final int mode
	) {
		// The target is in milliseconds: 1500 becomes 1,500,000 µs. mode is passed straight
		// through as the extractor seek mode.
		final long targetUs = TimeUnit.MILLISECONDS.toMicros(target);
		this.extractor.seekTo(targetUs, mode);
		return 0;
	}

	private boolean readNextSample() {
		final long timestamp = this.extractor.getSampleTime();
		LogFacade.verbose("DefaultMediaExtractor", "Node(%d, %s): sample timestamp=%d",
				this.host.getId(),
				this.host.getName(),
				timestamp
		);

		// A negative sample time means the selected tracks have no more samples.
		if (timestamp < 0) {
			final boolean finished = this.finishUnload();
			return !finished;
		}

		int result;
		final int flags = this.extractor.getSampleFlags();

		final TimeSource seeker = this.seeker;
		if (null == seeker) {
			result = this.sendSample(
					timestamp,
					flags
			);
		}
		else {
			// A skipped sample is advanced past without reading its data. A sample that is sent
			// first has its timestamp passed through seeker.normalize.
			switch (seeker.decide(timestamp, flags)) {
				case 1:
					// seek back to the target
					final long targetTime = seeker.getPresentationTime();
					this.extractor.seekTo(targetTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
					result = 0;
					break;
				case 3:
					// end of range
					// A negative result stops the read loop; a restart at the target keeps it going.
					result = this.finishUnload() ? -1 : 0;
					break;
				case 2:
					// skip this sample
					this.extractor.advance();
					result = 0;
					break;
				default:
					result = this.sendSample(
							seeker.normalize(timestamp),
							flags
					);
			}
		}

		// A negative result ends the loop without advancing, so the next onExecuteStep offers the
		// same sample again.
		return result >= 0;
	}

	private boolean finishUnload() {
		boolean finish = true;
		if (null != this.seeker) {
			long maxDuration = Long.MIN_VALUE;

			// This keeps the longest duration among connected tracks. It stays
			// Long.MIN_VALUE when no track has a sink.
			for (ExtractorTrack track : this.tracks) {
				if (track.sink != null) {
					maxDuration = Math.max(maxDuration, MediaFormatUtils.getDurationUs(
							track.format,
							Long.MIN_VALUE
					));
				}
			}

			// The longest connected duration goes to the seeker. For example, with tracks of
			// 10,000,000 and 9,800,000 µs, it receives 10,000,000. A return of 1 restarts at the
			// target instead of finishing.
			final int once = this.seeker.indexOfTime(maxDuration);
			if (once == 1) {
				final long targetTime = this.seeker.getPresentationTime();
				this.extractor.seekTo(targetTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
				finish = false;
			}
		}

		// host.setLimit runs for the connected tracks only when reading is truly over.
		if (finish) {
			this.limitTracks();
		}

		return finish;
	}

	private int sendSample(
			final long timestamp,
			final int flags
	) {
		int result;

		final int trackIndex = this.extractor.getSampleTrackIndex();
		// The sample's own track picks the ExtractorTrack whose sink receives it.
		final ExtractorTrack track = this.tracks[trackIndex];
		track.flags = flags;
		track.timeUs = timestamp;

		if (track.sink != null) {
			result = track.sink.produce(track);
		}
		else {
			// A sample on a track without a sink yields -1, is not advanced, and stops the read
			// loop.
			result = -1;
			LogFacade.warn(
					"DefaultMediaExtractor",
					"sample track=%d ignored",
					trackIndex
			);
		}

		if (result >= 0) {
			// The extractor moves to the next sample only after the sink accepted this one.
			this.extractor.advance();
		}

		return result;
	}

	@Override
	public void close() {
		// Clearing the field makes a second close do nothing.
		if (null != this.extractor) {
			this.extractor.release();
			this.extractor = null;
		}
	}

	@Override
	public void onDeactivate() throws Throwable {
	}
}
