/*
 * Holds a preloaded web view with its creation timestamp and a status set after construction;
 * destroy releases the view.
 */
package app.media;

import com.alibaba.triver.triver_render.render.WMLTRWebView;

public class RenderHandle {
    private WMLTRWebView view;
    private long timestamp;
    private int status;
    private String tag;

    public RenderHandle(WMLTRWebView view, long timestamp) {
        this.view = view;
        this.timestamp = timestamp;
    }

    public WMLTRWebView getView() {
        return this.view;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Errors from the view's own destroy are printed, and the reference is cleared either way so
     * getView returns null afterwards.
     */
    public void destroy() {
        try {
            if (view != null) {
                view.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.view = null;
    }

    public String getTag() {
        return this.tag;
    }
}
