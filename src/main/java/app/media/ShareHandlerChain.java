/*
 * Holds an ordered list of ShareHandler2 instances and offers a share request to them in turn.
 * runHandlers unwraps the model from its holder once, calls tryHandle on each handler and stops
 * after the first one that returns true. If no handler accepts, nothing happens.
 */
package app.media;

import android.content.Context;

import com.taobao.share.globalmodel.ShareModel;
import com.taobao.share.globalmodel.ShareModelHolder;
import com.taobao.share.ui.engine.render.ShareRenderer;

import java.util.List;

public class ShareHandlerChain {
    public List<ShareHandler2> getHandlers() {
        return handlers;
    }

    private List<ShareHandler2> handlers;

    public ShareHandlerChain(List<ShareHandler2> ss) {
        // The list is stored as given, so its order sets handler priority, and getHandlers returns
        // that same list.
        this.handlers = ss;
    }

    /**
     * 依次交给各 handler 处理，直到有一个处理成功
     */
    public void runHandlers(ShareRenderer renderer, ShareModelHolder content, Context context, int qrVersion) {
        ShareModel shareContent = content.getModel();
        for (ShareHandler2 handler : handlers) {
            if (handler.tryHandle(context, shareContent, qrVersion, renderer)) {
                break;
            }
        }
    }
}
