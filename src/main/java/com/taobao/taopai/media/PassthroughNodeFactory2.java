/*
 * Stateless singleton NodeFactory: every create call forwards the NodeContext to the static
 * DefaultMediaTranscoder.newStreamNode and returns its node. Because it holds no fields, the
 * single INSTANCE can be reused for any number of calls.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class PassthroughNodeFactory2 implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    public static final PassthroughNodeFactory2 INSTANCE = new PassthroughNodeFactory2();

    @Override // com.taobao.taopai.mediafw.NodeFactory
    public MediaNode create(NodeContext nodeContext) throws Throwable {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? DefaultMediaTranscoder.newStreamNode(nodeContext) : (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, nodeContext});
    }
}
