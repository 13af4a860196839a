/*
 * Result type of render preloads, sharing every RenderHandle field and method.
 */
package app.media;

import com.alibaba.triver.triver_render.render.WMLTRWebView;

public class RenderPreloadResult extends RenderHandle {

    public RenderPreloadResult(WMLTRWebView view, long timestamp) {
        super(view, timestamp);
    }

}
