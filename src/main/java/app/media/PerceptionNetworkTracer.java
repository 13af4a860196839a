/*
 * Traces perception-layer resource requests. onResourceRequest stores a TraceKey under its url,
 * tagged with the active page's URI. onResourceResponse removes that entry, adds the status, times
 * and headers, and hands it to sendTrace. sendTrace checks with the NetworkTraceFilter extension
 * on each call whether the url is blocked and otherwise passes a JSON event to the tracer's a
 * method. onInitialized clears any requests still waiting.
 */
package app.media;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.extension.ResourcePerceptionRequestPoint;
import com.alibaba.ariver.resource.api.extension.ResourcePerceptionResponsePoint;
import com.alibaba.ariver.tracedebug.core.a_2;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PerceptionNetworkTracer implements ResourcePerceptionRequestPoint, ResourcePerceptionResponsePoint {

    /**
     * Keyed by url alone, so a second request to the same url before its response replaces the
     * first entry. ConcurrentHashMap rejects null keys, so url must not be null.
     */
    private Map<String, TraceKey> pendingRequests;
    private a_2 tracer;
    private App app;

    public PerceptionNetworkTracer(App app, a_2 tracer) {
        this.app = app;
        this.tracer = tracer;
        this.pendingRequests = new ConcurrentHashMap<String, TraceKey>();
    }

    @Override
    public void onInitialized() {
        pendingRequests.clear();
    }

    @Override
    public void onResourceRequest(String url, String method, Map<String, String> headers, long timeStamp) {
        TraceKey traceInfo = new TraceKey();
        traceInfo.key = url;
        traceInfo.tag = method;
        traceInfo.timestamp = timeStamp;
        // The page is taken at request time; with no active page, the page field is empty.
        Page activePage = app.getActivePage();
        if (activePage != null) {
            traceInfo.subKey = activePage.getPageURI();
        } else {
            traceInfo.subKey = "";
        }
        pendingRequests.put(url, traceInfo);
    }

    @Override
    public void onResourceResponse(String url, int statusCode, String tag, Map<String, String> headers, long startTime, long endTime) {
        // Removing the entry means each request is reported once; a response with no matching
        // request is logged and dropped.
        TraceKey traceInfo = pendingRequests.remove(url);
        if (traceInfo == null) {
            RVLogger.d("AriverTraceDebug:", "request may not be fetch.");
            return;
        }
        traceInfo.key = url;
        traceInfo.level = statusCode;
        traceInfo.startTime = startTime;
        traceInfo.endTime = endTime;
        traceInfo.params = headers;

        sendTrace(traceInfo);

    }

    private void sendTrace(TraceKey traceInfo) {

        // The filter is looked up on every send rather than cached; a null filter lets every url
        // through.
        NetworkTraceFilter filter = ExtensionPoint.as(NetworkTraceFilter.class).node(app).create();

        if (filter != null) {
            boolean blocked = filter.isUrlBlocked(traceInfo.key);

            if (blocked) return;
        }

        JSONObject logMessage = new JSONObject();
        logMessage.put("httpCode", traceInfo.level);
        logMessage.put("page", traceInfo.subKey);
        logMessage.put("url", traceInfo.key);
        // Here "type" carries the request method and "size" carries endTime, since those are the
        // fields this tracer fills.
        logMessage.put("type", traceInfo.tag);
        logMessage.put("size", traceInfo.endTime);
        logMessage.put("header", traceInfo.params);
        TraceEvent traceLogInfo = TraceEvent.obtain("", "N", "NET", traceInfo.timestamp, traceInfo.startTime,
                logMessage.toJSONString());
        tracer.a(traceLogInfo);
    }

    @Override
    public void onFinalized() {

    }

}
