/*
 * Records one directed connection from a source node's output port to a sink node's input port,
 * together with a mutable bit set of runtime flags. The endpoints and ports are fixed at
 * construction, and node lookups compare by reference, not equals().
 */
package com.taobao.taopai.mediafw.impl;

import com.android.alibaba.ip.runtime.IpChange;

public class MediaLink {
	public final PipelineNode<?> sourceNode;

	public final PipelineNode<?> sinkNode;

	public final int sourcePort;

	public final int sinkPort;

	/**
	 * runtime flags
	 */
	public int flags;

	/**
	 * No checks are made: null nodes or negative ports are stored as given.
	 */
	public MediaLink(PipelineNode<?> source, int srcPort, PipelineNode<?> sink, int snkPort) {
		sourceNode = source;
		sourcePort = srcPort;
		sinkNode = sink;
		sinkPort = snkPort;
	}

	public boolean hasFlag(int flag) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(flag)})).booleanValue();
		}
		// True when flag shares any bit with flags. For example, flags 0b0101 and flag 0b0011 give
		// 1 > 0, which is true. If the shared bit is the sign bit, the result is negative and the
		// method reports false.
		return (flag & flags) > 0;
	}

	public void addFlag(int flag) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(flag)});
		} else {
			// Bits are only ever OR-ed in; this class offers no way to clear one.
			flags |= flag;
		}
	}

	public boolean isSink(PipelineNode<?> node) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/impl/u;)Z", new Object[]{this, node})).booleanValue();
		}
		return sinkNode == node;
	}

	public boolean isSource(PipelineNode<?> node) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/mediafw/impl/u;)Z", new Object[]{this, node})).booleanValue();
		}
		return sourceNode == node;
	}

	public PipelineNode<?> getOpposite(PipelineNode<?> node) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (PipelineNode) ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/mediafw/impl/u;)Lcom/taobao/taopai/mediafw/impl/u;", new Object[]{this, node});
		}
		// Any node that is not the sink gets sinkNode back, including a node on neither end.
		if (isSink(node)) {
			return sourceNode;
		}
		return sinkNode;
	}

	/**
	 * When set, each method except the constructor passes its call to this object instead of
	 * running its body.
	 */
	public static transient volatile IpChange $ipChange;
}
