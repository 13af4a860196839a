/*
 * Creates codec nodes from a Looper and an untyped payload fixed at construction. Create passes
 * both, with the NodeContext, to DefaultCompositionExporter.wrapCodecNode.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class CodecNodeFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    private final Looper looper;
    /**
     * Typed only as Object. This class checks neither its type nor null before passing it on, so
     * whatever wrapCodecNode expects is up to the code that builds the factory.
     */
    private final Object payload;

    public CodecNodeFactory(Looper looper, Object payload) {
        this.looper = looper;
        this.payload = payload;
    }

    @Override
    public MediaNode create(NodeContext context) {
        IpChange iSwitch = $ipChange;
        // Forward to an installed hot patch, if any.
        if (iSwitch != null && iSwitch instanceof IpChange) {
            return (MediaNode) iSwitch.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }
        return DefaultCompositionExporter.wrapCodecNode(looper, payload, context);
    }
}
