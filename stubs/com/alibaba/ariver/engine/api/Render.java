// Stand-in for the mini-app engine's render (com.alibaba.ariver.engine.api.Render): the view that draws a page; the engine is not rebuilt, so no render draws one, and a capture of it has no picture.
package com.alibaba.ariver.engine.api;

public interface Render {
    /** A picture of what the page shows (mode 2 the screen, 0 the page's view); none here. */
    default android.graphics.Bitmap getCapture(int mode) {
        return null;
    }

    /** The user agent of the render's web view; none without a web view. */
    default String getUserAgent() {
        return null;
    }

    /** The render's id, by which its page's canvases share a session: the render object's identity here. */
    default String getRenderId() {
        return String.valueOf(System.identityHashCode(this));
    }
}
