/*
 * Creates muxer nodes. Create forwards the exporter and Looper captured at construction, together
 * with the NodeContext, to DefaultCompositionExporter.wrapMuxerNode.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class ExporterLooperNodeFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    private final DefaultCompositionExporter exporter;
    /**
     * Both fields are final, so every node built by one factory shares the same exporter and the
     * same Looper.
     */
    private final Looper looper;


    public ExporterLooperNodeFactory(DefaultCompositionExporter exporter, Looper looper) {
        this.exporter = exporter;
        this.looper = looper;
    }


    @Override
    public MediaNode create(NodeContext context) {
        IpChange iSwitch = $ipChange;
        // Forward to an installed hot patch, if any.
        if (iSwitch != null && iSwitch instanceof IpChange) {
            return (MediaNode) iSwitch.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }
        // Argument order is exporter, then Looper, then context, matching the wrapMuxerNode call.
        return DefaultCompositionExporter.wrapMuxerNode(exporter, looper, context);
    }
}
