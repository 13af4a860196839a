package com.taobao.android.detail.core.open;

import java.util.Map;

/**
 * Sends the detail page's main request (the open SDK's short e, registered as one of the page's
 * plugins) and tells the callback how it ended.
 */
public interface DetailRequestHandler {
    void request(Map<String, String> extraParams, DetailRequestCallback callback);
}
