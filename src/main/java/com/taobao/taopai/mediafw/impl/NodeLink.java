/*
 * A directed link from one pipeline node's output port to another node's input port, with a bit
 * set of flags.
 */
package com.taobao.taopai.mediafw.impl;

public class NodeLink {
    public final PipelineNode<?> from;
    public final PipelineNode<?> to;
    public final int fromPort;
    public final int toPort;
    public int flags;

    public NodeLink(PipelineNode<?> from, int fromPort, PipelineNode<?> to, int toPort) {
        this.from = from;
        this.fromPort = fromPort;
        this.to = to;
        this.toPort = toPort;
    }

    public boolean hasFlag(int flag) {
        // True when any bit of flag is set on the link.
        return (flags & flag) > 0;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean isToNode(PipelineNode<?> node) {
        return to == node;
    }

    public boolean isFromNode(PipelineNode<?> node) {
        return from == node;
    }

    public PipelineNode<?> getOtherNode(PipelineNode<?> node) {
        // Returns from when node is the target end, and to otherwise, including for a node on
        // neither end.
        return isToNode(node) ? from : to;
    }
}
