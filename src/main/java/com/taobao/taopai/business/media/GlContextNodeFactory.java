/*
 * NodeFactory that builds video compositor nodes through an exporter. Every create call passes the
 * RenderQueue fixed at construction together with the caller's node context, so all nodes from one
 * factory share that queue.
 */
package com.taobao.taopai.business.media;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.opengl.RenderQueue;

public final class GlContextNodeFactory implements NodeFactory {

    private final RenderQueue glContext;
    private final CompositionExporter factory;

    public GlContextNodeFactory(CompositionExporter exporter, RenderQueue glContext) {
        factory = exporter;
        this.glContext = glContext;
    }

    @Override
    public MediaNode create(NodeContext context) throws Throwable {
        return factory.createVideoCompositor(glContext, context);
    }
}
