/*
 * Runs a parsed FFmpeg filter graph as a media node. Sink pads push upstream audio samples into
 * the graph, and source pads let downstream consumers pull filtered audio out of it. publishIdle
 * configures the graph and only then sizes both pad arrays from the graph's node counts, so the
 * port getters and setters need it to have run first. Each step first pulls all ready output
 * through the source pads, then feeds the sinks whose graph input asks for data. It repeats until
 * output stalls, every source has ended, or a sink has nothing to give. Bit flags on the pads and
 * in state2 track end-of-stream progress.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.media.FFFilterGraph;
import com.taobao.taopai.media.ff.MediaFormats;
import com.taobao.taopai.mediafw.BufferFiller;
import com.taobao.taopai.mediafw.FrameListener;
import com.taobao.taopai.mediafw.ImageConsumer;
import com.taobao.taopai.mediafw.InputLink;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.taopai.mediafw.SampleConsumer;
import com.taobao.taopai.mediafw.SampleSource;
import com.taobao.tixel.android.media.MediaFormatUtils;

import app.media.LogFacade;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FilterGraphRunner extends MessageNode {

	static final String TAG = "FilterGraphRunner";

	/**
	 * Feeds one graph input: samples arrive through consume and are written into the graph at this
	 * pad's index.
	 */
	public class SinkPad implements FrameListener, SampleConsumer<MediaBuffer<ByteBuffer>> {
		public final int index;

		public SinkPad(int index) {
			this.index = index;
		}

		@Override
		public void onFrameAvailable(OutputPort2 port) {
			LogFacade.verbose(TAG,"Node(%d, %s): sink port sample available: %d",
				host.getId(),
				host.getName(),
				index);

			setParameter(this.index);
		}

		@Override
		public int consume(MediaBuffer<ByteBuffer> buffer) {
			return writeSample(index, buffer);
		}

		/**
		 * Bound by setOutputPort; publishLoaded pulls from it only when the graph reports a
		 * request count above zero.
		 */
		public InputLink<MediaBuffer<ByteBuffer>> upstream;
		/**
		 * Bit 0x01 is set by onReset to mark that upstream has ended. Bit 0x02 marks that end of
		 * stream was already written to the graph, so writeEndOfStream runs at most once per pad.
		 */
		public int state;

	} // SinkPad

	/**
	 * Exposes one graph output: downstream calls produce with this pad, which may call fill to
	 * read filtered audio from the graph at this pad's index.
	 */
	public class SourcePad implements ImageConsumer, BufferFiller<MediaBuffer<ByteBuffer>> {
		public final int index;

		public SourcePad(int index) {
			this.index = index;
		}

		@Override
		public int fill(MediaBuffer<ByteBuffer> buffer) {
			// Records that downstream actually asked for data; finishUnload clears it before each
			// produce call and uses it to decide whether to keep looping.
			requested = true;

			int rv = graph.readAudio(index, buffer.value);
			// On success rv is the amount read from the buffer's position onward, so the limit
			// becomes position + rv; position 0 and rv 4096 give limit 4096. A negative rv leaves
			// the buffer as is.
			if(rv >= 0){
				((Buffer) buffer.value).limit(buffer.value.position() + rv);
			}
			return rv;
		}

		@Override
		public void requestFrame() {
			LogFacade.verbose(TAG,"Node(%d, %s): requestSample %d",
					host.getId(),
					host.getName(),
					index);

			setAlternateParameter(0);
		}

		/**
		 * Bit 0x01 marks that downstream reported V_EOF for this pad.
		 */
		public int eosFlags;
		public boolean requested;

		public SampleSource<MediaBuffer<ByteBuffer>> downstream;
	} // SourcePad

	/**
	 * Bit 0x01 is set once every source pad has ended, which stops the drain loop in
	 * onDeactivateStep.
	 */
	private int state2;
	private FFFilterGraph graph = new FFFilterGraph();
	private SourcePad[] sources;
	private SinkPad[] sinks;

	public FilterGraphRunner(NodeContext context, Looper looper, String filters) {
		super(context, looper);
		this.graph.parse(filters);
	}

	/**
	 * Passes one sample rate, one sample format and one channel count from the MediaFormat as
	 * single-element arrays, plus a requested channel layout derived from that channel count. The
	 * frame size is set only when samples is positive; zero or less leaves it unset here.
	 */
	public void configureInput(int index, MediaFormat format, int samples) {
		int[] sampleRates = {format.getInteger(MediaFormat.KEY_SAMPLE_RATE)};
		int[] sampleFormats = {MediaFormats.toAudioFormatIndex(MediaFormatUtils.getPcmEncoding(format))};
		int[] channelLayouts = {format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)};
		long[] channelLayoutsRequest = {MediaFormats.toChannelLayout(channelLayouts[0])};

		this.graph.setAudioBufferSink(index,
			sampleRates,
			sampleFormats,
			channelLayoutsRequest,
			channelLayouts);

		if(samples > 0){
			this.graph.setBufferSinkFrameSize(index, samples);
		}
	}

	/**
	 * Output ports are source pads and input ports are sink pads, and both lookups are valid only
	 * after publishIdle.
	 */
	@Override
	public OutputPort2 getOutputPort(int index) {
		return postCommand(index);
	}

	@Override
	public OutputPort getInputPort(int index) {
		return publishIdleOrLoaded(index);
	}

	public void publishIdle() {
		this.graph.configure();

		/*
		 * Publish sink ports ( outputs )
		 */
		final int outputCount = this.graph.getOutputNodeCount();
		// Sink pads write into the graph, so their count follows the graph's output node count;
		// source pads read from it and follow its input node count.
		this.sinks = new SinkPad[outputCount];
		for(int index = 0; index < outputCount; ++index){
			this.sinks[index] = new SinkPad(index);
		}

		final int inputCount = this.graph.getInputNodeCount();
		this.sources = new SourcePad[inputCount];
		for(int index = 0; index < inputCount; ++index){
			this.sources[index] = new SourcePad(index);
		}
	}

	@Override
	public void setOutputPort(int index, OutputPort2 port) {
		// The port must implement InputLink, or the cast throws ClassCastException.
		sinks[index].upstream = (InputLink<MediaBuffer<ByteBuffer>>)port;
	}

	@Override
	public void setInputPort(int index, OutputPort port) {
		sources[index].downstream = (SampleSource<MediaBuffer<ByteBuffer>>)port;
	}

	public SourcePad postCommand(int index) {
		return sources[index];
	}

	public SinkPad publishIdleOrLoaded(int index) {
		return sinks[index];
	}

	private int writeSample(int index, MediaBuffer<ByteBuffer> sample) {
		LogFacade.verbose(TAG,"Node(%d, %s): writeAudio index=%d",
			host.getId(),
			host.getName(),
			index);

		int rv = this.graph.writeAudio(index, sample.value , sample.timestampUs);
		return rv;
	}

	private void onSourceEos(int index, SourcePad source) {
		source.eosFlags |= 0x01;

		host.setLimit(index);

		/*
		 * Check whether all ports are complete
		 */
		boolean allEnd = true;
		// The node is marked drained only when every source pad carries the end flag.
		for(final SourcePad pad : this.sources){
			allEnd &= (0 != (pad.eosFlags & 0x01));
		}

		if(allEnd){
			this.state2 |= 0x01;
		}
	}

	/**
	 * Returns false while onReset has not marked upstream ended, telling publishLoaded that a
	 * negative result means no input yet. Once the pad is marked, it writes end of stream to the
	 * graph on the first call only and returns true.
	 */
	private boolean propagateEos(int index, SinkPad pad) {
		if (0 == (pad.state & 0x01)) {
			return false;
		}

		if (0 == (pad.state & 0x02)) {
			LogFacade.debug(TAG,"Node(%d, %s): sink port %d eos",
					host.getId(),
					host.getName(),
					index);

			this.graph.writeEndOfStream(index);

			pad.state |= 0x02;
		}

		return true;
	}

	@Override
	public void onStart() {
		setAlternateParameter(0);
	}

	@Override
	public void onReset(int token) throws Throwable {
		// token serves as a sink index here. Marking the pad before draining turns that sink's
		// next negative consume result into end of stream instead of a stall.
		this.sinks[token].state |= 0x01;

		onDeactivateStep(token);
	}

	@Override
	public void onDeactivateStep(int token) throws Throwable {
		// Each pass first drains graph output. It stops when nothing was requested downstream, all
		// sources have ended, there are no sinks, or a sink could not supply a requested sample.
		while (finishUnload()) {
			/*
			 * All the output is pulled from the FFmpeg filter.
			 */
			if ((this.state2 & 0x01) > 0) {
				/*
				 * Yeah!!! Finish draining.
				 */
				break;
			}

			int streamCount = sinks.length;
			if (streamCount <= 0) {
				break;
			}

			/*
			 * Loop until all remaining input samples are drained.
			 */
			if (!publishLoaded()) {
				break;
			}
		}
	}

	@Override
	public void onExecuteStep(int token) throws Throwable {
		publishLoaded();
		// The argument 0 has no effect, because onDeactivateStep never reads its token.
		onDeactivateStep(0);
	}

	/**
	 * Calls produce on every source pad again while any pad returns a positive result. After the
	 * first pass with none, it returns whether any pad's fill ran in that pass; one pad returning
	 * 1 and then 0 without calling fill gives false.
	 */
	private boolean finishUnload() {
		boolean maybeMore;
		do {
			maybeMore = false;
			boolean requested = false;

			for(int index = 0; index < this.sources.length; ++index){
				final SourcePad pad = sources[index];
				pad.requested = false;
				int rv = pad.downstream.produce(pad);
				requested |= pad.requested;
				if (rv > 0) {
					maybeMore |= true;
				}
				else if (V_EOF == rv) {
					onSourceEos(index, pad);
				}
			}

			LogFacade.verbose(TAG,"Node(%d, %s): pull graph output: output=%b request=%b",
					this.host.getId(),
					this.host.getName(),
					maybeMore,
					requested);

			if (!maybeMore) {
				maybeMore |= requested;
				break;
			}
		} while (true);

		return maybeMore;
	}

	private boolean publishLoaded() {
		/*
		 * Check all input ports and see
		 * whether we can request input data from them.
		 */
		boolean retry = true;
		for(int index = 0; index < this.sinks.length; ++index){
			final SinkPad pad = sinks[index];

			// A count of zero or less skips the pad, so upstream is consumed only when the graph
			// asks for input.
			int numSamples = this.graph.getBufferSourceRequestCount(index);

			LogFacade.verbose(TAG,"Node(%d, %s): sink port %d request count %d",
					this.host.getId(),
					this.host.getName(),
					index,
					numSamples);

			if (numSamples > 0) {
				int rv = pad.upstream.consume(pad);
				if (0 > rv) {
					// retry becomes false only when a sink is out of data without having ended,
					// which makes onDeactivateStep stop and wait.
					if(!propagateEos(index, pad)) {
						retry = false;

						LogFacade.verbose(TAG,"Node(%d, %s): sink port %d no input: rv=%d",
								host.getId(),
								host.getName(),
								index, rv);
					}
				}
			}
		}

		return retry;
	}

	public void onStop() {
		// nothing to release here
	}

	/**
	 * Compared against produce's result in finishUnload to detect a source's end of stream.
	 */
	private static final int V_EOF = -541478725;
}
