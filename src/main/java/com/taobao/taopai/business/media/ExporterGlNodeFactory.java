/*
 * Creates compositor nodes tied to one exporter and one GlMessageThread. Both are captured at
 * construction and forwarded with each NodeContext to
 * DefaultCompositionExporter.wrapCompositorNode.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.opengl.GlMessageThread;

public class ExporterGlNodeFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    private final DefaultCompositionExporter exporter;
    /**
     * Every node this factory creates receives this same GlMessageThread. The field is final, so
     * it cannot be swapped once the factory exists.
     */
    private final GlMessageThread glContext;


    public ExporterGlNodeFactory(DefaultCompositionExporter exporter, GlMessageThread glContext) {
        this.exporter = exporter;
        this.glContext = glContext;
    }

    @Override
    public MediaNode create(NodeContext context) {
        IpChange iSwitch = $ipChange;
        // Forward to an installed hot patch, if any.
        if (iSwitch != null && iSwitch instanceof IpChange) {
            // Dispatch passes only this factory and the context; a patch reaches the exporter and
            // GL thread through the factory's fields.
            return (MediaNode) iSwitch.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }
        return DefaultCompositionExporter.wrapCompositorNode(exporter, glContext, context);
    }
}
