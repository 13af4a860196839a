package com.taobao.taopai.mediafw.impl;

import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.media.FFFilterGraph;
import com.taobao.taopai.media.ff.MediaFormats;
import com.taobao.taopai.mediafw.ConsumerPort;
import com.taobao.taopai.mediafw.DownstreamLink;
import com.taobao.taopai.mediafw.MediaKernel;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.taopai.mediafw.ProducerPort;
import com.taobao.taopai.mediafw.SampleConsumer;
import com.taobao.taopai.mediafw.SampleProducer;
import com.taobao.taopai.mediafw.SinkPort;
import com.taobao.taopai.mediafw.SourcePort;
import com.taobao.taopai.mediafw.UpstreamLink;
import com.taobao.tixel.android.media.MediaFormatUtils;

import app.media.LogFacade;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FilterGraphRunner extends AbstractHandlerNode {

	static final String TAG = "FilterGraphRunner";

	public class SinkPad implements SinkPort, SampleConsumer<MediaSample<ByteBuffer>> {
		public final int index;

		public SinkPad(int index) {
			this.index = index;
		}

		@Override
		public void onSampleAvailable(ProducerPort port) {
			LogFacade.verbose(TAG,"Node(%d, %s): sink port sample available: %d",
				host.getId(),
				host.getName(),
				index);

			notifySampleAvailable(this.index);
		}

		@Override
		public int read(MediaSample<ByteBuffer> buffer) {
			return writeSample(index, buffer);
		}

		public UpstreamLink<MediaSample<ByteBuffer>> upstream;
		public int state;

	} // SinkPad

	public class SourcePad implements SourcePort, SampleProducer<MediaSample<ByteBuffer>> {
		public final int index;

		public SourcePad(int index) {
			this.index = index;
		}

		@Override
		public int read(MediaSample<ByteBuffer> buffer) {
			requested = true;

			int rv = graph.readAudio(index, buffer.value);
			if(rv >= 0){
				((Buffer) buffer.value).limit(buffer.value.position() + rv);
			}
			return rv;
		}

		@Override
		public void requestSample() {
			LogFacade.verbose(TAG,"Node(%d, %s): requestSample %d",
					host.getId(),
					host.getName(),
					index);

			publishExecuting(0);
		}

		public int eosFlags;
		public boolean requested;

		public DownstreamLink<MediaSample<ByteBuffer>> downstream;
	} // SourcePad

	private int state2;
	private FFFilterGraph graph = new FFFilterGraph();
	private SourcePad[] sources;
	private SinkPad[] sinks;

	public FilterGraphRunner(MediaKernel kernel, Looper looper, String filters) {
		super(kernel, looper);
		this.graph.parse(filters);
	}

	public void configureInput(int index, MediaFormat format, int samples) {
		int[] sampleRates = {format.getInteger(MediaFormat.KEY_SAMPLE_RATE)};
		int[] sampleFormats = {MediaFormats.getSampleFormat(MediaFormatUtils.getPcmEncoding(format))};
		int[] channelLayouts = {};
		long[] channelLayoutsRequest = {MediaFormats.getChannelLayout(channelLayouts[0])};

		this.graph.setAudioBufferSink(index,
			sampleRates,
			sampleFormats,
			channelLayoutsRequest,
			channelLayouts);

		if(samples > 0){
			this.graph.setBufferSinkFrameSize(index, samples);
		}
	}

	@Override
	public ProducerPort getOutputPort(int index) {
		return postCommand(index);
	}

	@Override
	public ConsumerPort getInputPort(int index) {
		return publishIdleOrLoaded(index);
	}

	public void publishIdle() {
		this.graph.configure();

		/*
		 * Publish sink ports ( outputs )
		 */
		final int outputCount = this.graph.getOutputNodeCount();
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
	public void setOutputPort(int index, ProducerPort port) {
		sinks[index].upstream = (UpstreamLink<MediaSample<ByteBuffer>>)port;
	}

	@Override
	public void setInputPort(int index, ConsumerPort port) {
		sources[index].downstream = (DownstreamLink<MediaSample<ByteBuffer>>)port;
	}

	public SourcePort postCommand(int index) {
		return sources[index];
	}

	public SinkPort publishIdleOrLoaded(int index) {
		return sinks[index];
	}

	private int writeSample(int index, MediaSample<ByteBuffer> sample) {
		LogFacade.verbose(TAG,"Node(%d, %s): writeAudio index=%d",
			host.getId(),
			host.getName(),
			index);

		int rv = this.graph.writeAudio(index, sample.value , sample.timestampUs);
		return rv;
	}

	private void onSourceEos(int index, SourcePad source) {
		source.eosFlags |= 0x01;

		host.postEmptyMessage(index);

		/*
		 * Check whether all ports are complete
		 */
		boolean allEnd = true;
		for(final SourcePad pad : this.sources){
			allEnd &= (0 != (pad.eosFlags & 0x01));
		}

		if(allEnd){
			this.state2 |= 0x01;
		}
	}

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
		publishExecuting(0);
	}

	@Override
	public void onReset(int token) throws Throwable {
		this.sinks[token].state |= 0x01;

		onDeactivateStep(token);
	}

	@Override
	public void onDeactivateStep(int token) throws Throwable {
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
		onDeactivateStep(0);
	}

	private boolean finishUnload() {
		boolean maybeMore;
		do {
			maybeMore = false;
			boolean requested = false;

			for(int index = 0; index < this.sources.length; ++index){
				final SourcePad pad = sources[index];
				pad.requested = false;
				int rv = pad.downstream.read(pad);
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

			int numSamples = this.graph.getBufferSourceRequestCount(index);

			LogFacade.verbose(TAG,"Node(%d, %s): sink port %d request count %d",
					this.host.getId(),
					this.host.getName(),
					index,
					numSamples);

			if (numSamples > 0) {
				int rv = pad.upstream.read(pad);
				if (0 > rv) {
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

	@Override
	public void onStop() {
		// nothing to release here
	}

	private static final int V_EOF = -541478725;
}
