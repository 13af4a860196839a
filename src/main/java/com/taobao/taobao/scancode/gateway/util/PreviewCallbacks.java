package com.taobao.taobao.scancode.gateway.util;

/**
 * The scan page's camera preview as a result handler sees it: a handled code stops the preview,
 * and a handler that shows nothing starts it again for the next code.
 */
public interface PreviewCallbacks {
    void startPreview();

    void stopPreview();
}
