package app.media;

import com.taobao.share.globalmodel.b;

import java.util.ArrayList;

/**
 * What a share panel is rendered with: the share being made and the builder of its handler chain.
 */
public class RenderContext implements IRenderContext {

    public b shareContext;
    public HandlerChainBuilder handlerChainBuilder = new HandlerChainBuilder();

    /**
     * Builds the chain of handlers a share is offered to; the base chain is empty.
     */
    public static class HandlerChainBuilder {
        public ShareHandlerChain build(RenderContext renderContext) {
            return new ShareHandlerChain(new ArrayList<ShareHandler2>());
        }
    }
}
