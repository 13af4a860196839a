/*
 * Node factory that creates video encoder nodes through
 * DefaultCompositionExporter.wrapVideoEncoderNode, passing the Looper and EncoderSession fixed at
 * construction, so every node made by one factory shares the same looper and encoder session.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.EncoderSession;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class LooperNodeFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    /**
     * Both fields are final and passed as they are to each create call; neither is checked for
     * null here.
     */
    private final Looper looper;
    private final EncoderSession encoderSession;

    public LooperNodeFactory(Looper looper,EncoderSession encoderSession) {
        this.looper = looper;
        this.encoderSession=encoderSession;
    }

    @Override
    public MediaNode create(NodeContext context) {
        // A set $ipChange hook receives this factory and the context in place of the local body.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }
        return DefaultCompositionExporter.wrapVideoEncoderNode(looper,encoderSession, context);
    }
}
