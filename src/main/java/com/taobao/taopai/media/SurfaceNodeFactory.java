/*
 * Node factory for the decoder output stage. Each create call builds a new SurfaceNode through
 * MediaTranscoder.newSurfaceNode, using the render queue given at construction and the supplied
 * pipeline context.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.PipelineContext;
import com.taobao.taopai.opengl.RenderQueue;

public final class SurfaceNodeFactory implements NodeFactory {

    private final RenderQueue glSurface;

    public SurfaceNodeFactory(RenderQueue glSurface) {
        this.glSurface = glSurface;
    }

    @Override
    public MediaNode create(PipelineContext context) throws Throwable {
        return MediaTranscoder.newSurfaceNode(glSurface, context);
    }
}
