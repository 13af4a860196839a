/*
 * Exposes a buffered sample queue as its only output, at index 0; drain tells the attached sink
 * that input is ready, and drainTo then gives one queued sample to a receiver, keeping it as
 * pending when the receiver returns a negative status and passing it to sendSample otherwise.
 */
package com.taobao.taopai.mediafw.impl;

import com.taobao.taopai.mediafw.FrameSinkPort;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.SampleOutput;
import com.taobao.taopai.mediafw.SampleReceiver;
import com.taobao.taopai.mediafw.SinkPort;
import com.taobao.taopai.mediafw.SourcePort;

public class SampleConsumerNode<T> extends BufferConsumerNode<T> implements SampleOutput<MediaSample<T>> {
	private FrameSinkPort consumer;

	public SampleConsumerNode(NodeContext framework) {
		super(framework);
	}

	public SampleOutput<MediaSample<T>> getInput(int index) {
		return index == 0 ? this : null;
	}

	@Override
	public SourcePort getMarker(int index) {
		return getInput(index);
	}

	private void setConsumer(FrameSinkPort consumer) {
		this.consumer = consumer;
	}

	@Override
	public void setComponent(int index, SinkPort component) {
		// Only index 0 is accepted, and the component must be a FrameSinkPort or the cast throws.
		if (0 == index) {
			setConsumer((FrameSinkPort) component);
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	@Override
	public void drain() {
		// setComponent(0, ...) must run before this call, or consumer is still null.
		consumer.onInputAvailable();
	}

	@Override
	public int drainTo(SampleReceiver<MediaSample<T>> consumer) {
		MediaSample<T> sample = pollSample();
		if (null == sample) {
			// no sample available yet
			return -11;
		}

		int status = consumer.consume(sample);
		// A negative status keeps the sample for a later drainTo call rather than sending it on.
		if (status < 0) {
			addPendingSample(sample);
		} else {
			sendSample(sample);
		}
		return status;
	}
}
