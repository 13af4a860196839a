// Stand-in for the UC web core's extension of a WebView (com.uc.webview.export.extension.UCExtension): the client told of the core's own page events.
package com.uc.webview.export.extension;

public class UCExtension {
    private UCClient client;
    private final UCSettings settings = new UCSettings();

    public UCSettings getUCSettings() {
        return settings;
    }

    public void setClient(UCClient client) {
        this.client = client;
    }

    /** Marks the page as rendered ahead of being shown. */
    public void setIsPreRender(boolean preRender) {
    }

    /** Draws the shown page into the bitmap: no UC core draws here, so none is taken. */
    public boolean getCurrentPageSnapshot(android.graphics.Rect src, android.graphics.Rect dst, android.graphics.Bitmap bitmap, boolean sync, int flags) {
        return false;
    }
}
