// Stand-in for the UC web core's extension of a WebView (com.uc.webview.export.extension.UCExtension): the client told of the core's own page events.
package com.uc.webview.export.extension;

public class UCExtension {
    private UCClient client;

    public void setClient(UCClient client) {
        this.client = client;
    }
}
