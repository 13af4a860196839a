/*
 * Produces buffer sink nodes. Create hands the NodeContext to
 * DefaultCompositionExporter.wrapBufferSink and returns whatever it gives back. The class carries
 * no state, so the single INSTANCE is reused.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class BufferSinkFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    public static final BufferSinkFactory INSTANCE = new BufferSinkFactory();

    @Override
    public MediaNode create(NodeContext context) {
        // Copying the volatile field first means the check and the call below cannot see two
        // different values.
        IpChange iSwitch = $ipChange;
        // Forward to an installed hot patch, if any.
        if (iSwitch != null && iSwitch instanceof IpChange) {
            return (MediaNode) iSwitch.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }
        return DefaultCompositionExporter.wrapBufferSink(context);
    }
}
