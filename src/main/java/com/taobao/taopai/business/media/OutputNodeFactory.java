/*
 * Stateless NodeFactory whose create delegates to the exporter's static createCompositorInput. The
 * private constructor makes INSTANCE the only instance built through this class.
 */
package com.taobao.taopai.business.media;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class OutputNodeFactory implements NodeFactory {

    public static final NodeFactory INSTANCE = new OutputNodeFactory();

    private OutputNodeFactory() {

    }

    @Override
    public MediaNode create(NodeContext context) throws Throwable {
        return CompositionExporter.createCompositorInput(context);
    }
}
