/*
 * Stateless singleton NodeFactory whose create hands the NodeContext to the static
 * DefaultMediaTranscoder.newSurfaceInputNode and returns the resulting node; with no fields, its
 * one INSTANCE can be reused for every call.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class SimpleNodeFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    public static final SimpleNodeFactory INSTANCE = new SimpleNodeFactory();

    @Override // com.taobao.taopai.mediafw.NodeFactory
    public MediaNode create(NodeContext nodeContext) throws Throwable {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? DefaultMediaTranscoder.newSurfaceInputNode(nodeContext) : (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, nodeContext});
    }
}
