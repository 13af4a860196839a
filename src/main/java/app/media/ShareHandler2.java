/*
 * Base for one link in a ShareHandlerChain, holding the RenderContext it was built with.
 * Subclasses test a request in canHandle and carry it out in handle.
 */
package app.media;

import android.content.Context;

import com.taobao.share.globalmodel.ShareModel;
import com.taobao.share.ui.engine.render.ShareRenderer;

public abstract class ShareHandler2 {
    public RenderContext renderContext;


    public ShareHandler2(RenderContext renderContext) {
        this.renderContext = renderContext;
    }

    /**
     * handle runs only when canHandle returns true, and that same result is returned so the chain
     * knows whether to stop.
     */
    public boolean tryHandle(Context context, ShareModel content, int qrVersion, ShareRenderer renderer) {
        boolean can = canHandle(context, content, qrVersion, renderer);
        if (can) {
            handle(context, content, qrVersion, renderer);
        }
        return can;
    }


    public abstract  boolean canHandle(Context context, ShareModel content, int qrVersion, ShareRenderer renderer) ;


    public abstract void handle(Context context, ShareModel content, int qrVersion, ShareRenderer sr) ;
}
