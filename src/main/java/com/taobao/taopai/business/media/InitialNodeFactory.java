/*
 * Stateless NodeFactory whose create delegates to the exporter's static createVideoFrameSink. The
 * private constructor makes INSTANCE the only instance built through this class.
 */
package com.taobao.taopai.business.media;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class InitialNodeFactory implements NodeFactory {

    public static final NodeFactory INSTANCE = new InitialNodeFactory();

    private InitialNodeFactory() {

    }

    @Override
    public MediaNode create(NodeContext context) throws Throwable {
        return CompositionExporter.createVideoFrameSink(context);
    }
}
