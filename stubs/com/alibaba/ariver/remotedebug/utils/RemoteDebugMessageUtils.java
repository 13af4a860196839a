// Stand-in for the mini-app engine's remote-debug messages (com.alibaba.ariver.remotedebug.utils.RemoteDebugMessageUtils): a page's network request, answer or error told to the remote debugger; its debug channel is not rebuilt, so each message goes to the engine's log.
package com.alibaba.ariver.remotedebug.utils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.Map;

public class RemoteDebugMessageUtils {
    private static final String TAG = "RemoteDebugMessage";

    public static void sendNetworkRequest(Page page, Map<String, String> headers, String method, String url, String requestId, String data) {
        RVLogger.d(TAG, "request " + requestId + " " + method + " " + url + " headers=" + headers + " data=" + data);
    }

    public static void sendNetworkResponse(Page page, Map<String, String> headers, String url, int status, String statusText, String requestId, byte[] body) {
        RVLogger.d(TAG, "response " + requestId + " " + url + " " + status + " " + statusText + " headers=" + headers + " bytes=" + (body == null ? 0 : body.length));
    }

    public static void sendNetworkError(Page page, String url, int error, String errorMessage, String requestId) {
        RVLogger.d(TAG, "error " + requestId + " " + url + " " + error + " " + errorMessage);
    }
}
