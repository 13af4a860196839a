/*
 * Node factory that lets a media graph build the export output node through
 * DefaultCompositionExporter, binding the exporter captured at construction to each NodeContext
 * the graph passes to create.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class CompositionNodeFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    private final DefaultCompositionExporter exporter;

    public CompositionNodeFactory(DefaultCompositionExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public MediaNode create(NodeContext context) {
        // If $ipChange is set, node creation goes to it with this factory and the context;
        // otherwise the static helper builds the node from the stored exporter.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }
        return DefaultCompositionExporter.wrapOutputNode(exporter,context);
    }
}
