/*
 * Builds a node from the context handed to it; the Throwable it may raise propagates through
 * MediaGraph.addNode.
 */
package com.taobao.taopai.mediafw;

public interface NodeFactory<N extends MediaNode>
{
    public N create(NodeContext context) throws Throwable;
}
