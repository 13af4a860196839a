/*
 * Creates encoder nodes from a Looper and an EncoderSession fixed at construction. Each create
 * call passes both, plus the NodeContext, to DefaultCompositionExporter.wrapFfEncoderNode.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.EncoderSession;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class FfEncoderNodeFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    private final Looper looper;

    /**
     * The session reference is kept as given, so every node from this factory is handed the same
     * EncoderSession instance.
     */
    private final EncoderSession mediaSource;


    public FfEncoderNodeFactory(Looper looper, EncoderSession mediaSource) {
        this.looper = looper;
        this.mediaSource = mediaSource;
    }

    @Override
    public MediaNode create(NodeContext context) {
        IpChange iSwitch = $ipChange;
        // Forward to an installed hot patch, if any.
        if (iSwitch != null && iSwitch instanceof IpChange) {
            return (MediaNode) iSwitch.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }
        // No null checks on looper or mediaSource happen here; whatever the constructor received
        // is passed through unchanged.
        return DefaultCompositionExporter.wrapFfEncoderNode(looper, mediaSource, context);
    }
}
