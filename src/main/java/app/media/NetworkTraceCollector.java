/*
 * Builds network trace events for page resource loads by joining three resource callbacks for the
 * same page and url. shouldInterceptRequest records a TraceKey in a concurrent map.
 * onResourceResponse and onResourceFinishLoad fill in the status, headers and size on that entry.
 * An event is sent once both have arrived, or straight away for an error status. sendTrace drops
 * urls that the NetworkTraceFilter extension blocks and passes the rest as JSON to the tracer's a
 * method; onInitialized empties the map.
 */
package app.media;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.extension.ResourceFinishLoadPoint;
import com.alibaba.ariver.resource.api.extension.ResourceInterceptRequestPoint;
import com.alibaba.ariver.resource.api.extension.ResourceReceivedResponsePoint;
import com.alibaba.ariver.tracedebug.core.a_2;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkTraceCollector implements ResourceFinishLoadPoint,
        ResourceInterceptRequestPoint, ResourceReceivedResponsePoint {
    private static final String LOG_TAG = "AriverTraceDebug:" + NetworkTraceCollector.class.getSimpleName();

    /**
     * Pending entries are keyed by page URI and url joined with "|". The map is concurrent because
     * the resource callbacks may arrive on different threads.
     */
    private Map<String, TraceKey> pendingRequests;
    private a_2 tracer;
    private App app;
    /**
     * Looked up once from the extension registry for this app; null means no url is filtered.
     */
    private NetworkTraceFilter filter;

    public NetworkTraceCollector(App app, a_2 tracer) {
        this.app = app;
        this.tracer = tracer;
        this.pendingRequests = new ConcurrentHashMap<>();

        this.filter = ExtensionPoint.as(NetworkTraceFilter.class).node(app).create();
    }

    @Override
    public void shouldInterceptRequest(Page page, String url, String tag, Map<String, String> headers, long timeStamp) {
        // Without a page there is no URI to build the key from, so the request is not tracked.
        if (tracer == null || pendingRequests == null || page == null) {
            return;
        }
        RVLogger.d(LOG_TAG, "shouldInterceptRequest: " +
                "page: " + page +
                ", url: " + url +
                ", method: " + tag +
                ", headers: " + headers +
                ", timeStamp: " + timeStamp +
                ", ");
        TraceKey traceInfo = new TraceKey();
        // TraceKey fields are reused here. key holds the url, subKey the page URI and timestamp
        // the request time. Later callbacks put the HTTP code in level, the headers in params, the
        // mimetype header in tag, the size in endTime and the time of the latest callback in
        // startTime.
        traceInfo.key = url;
        traceInfo.timestamp = timeStamp;
        traceInfo.subKey = page.getPageURI();
        // requests are keyed by "pageURI|url"
        String key = traceInfo.subKey + "|" + traceInfo.key;
        pendingRequests.put(key, traceInfo);
    }

    @Override
    public void onResourceResponse(Page page, String url, int httpCode, Map<String, String> headers, long timeStamp) {
        if (tracer == null || pendingRequests == null || page == null) {
            return;
        }
        RVLogger.d(LOG_TAG, "onResourceResponse: " +
                "page: " + page +
                ", url: " + url +
                ", statusCode: " + httpCode +
                ", headers: " + headers +
                ", timeStamp: " + timeStamp);
        String targetKey = page.getPageURI() + "|" + url;
        TraceKey traceInfo = pendingRequests.get(targetKey);
        // Responses for requests that were never intercepted are ignored.
        if (traceInfo == null) {
            return;
        }
        traceInfo.level = httpCode;
        traceInfo.params = headers;
        traceInfo.tag = headers != null ? headers.get("mimetype") : null;
        // sampled marks that the response has arrived; enabled marks that loading has finished.
        traceInfo.sampled = true;
        // A status above 400 is sent immediately, with size 0 and the response time; 400 itself
        // takes the normal path. Otherwise the entry waits for both callbacks. A 200 that arrives
        // after finish-load is sent here, while one that arrives first is sent from
        // onResourceFinishLoad.
        if (traceInfo.level > 400) {
            traceInfo.startTime = timeStamp;
            traceInfo.endTime = 0;
            sendTrace(traceInfo);
        } else if (traceInfo.sampled && traceInfo.enabled) {
            sendTrace(traceInfo);
        }
    }

    @Override
    public void onResourceFinishLoad(Page page, String url, long size, long timeStamp) {
        if (tracer == null || pendingRequests == null || page == null) {
            return;
        }
        RVLogger.d(LOG_TAG, "onResourceFinishLoad: " +
                "page: " + page +
                ", url: " + url +
                ", size: " + size +
                ", timeStamp: " + timeStamp);
        String targetKey = page.getPageURI() + "|" + url;
        TraceKey traceInfo = pendingRequests.get(targetKey);
        if (traceInfo == null) {
            return;
        }
        // The size is stored in endTime because sendTrace reports endTime as "size".
        traceInfo.endTime = size;
        traceInfo.startTime = timeStamp;
        traceInfo.enabled = true;
        // Sends only if the response has already been seen; otherwise onResourceResponse sends the
        // event when the response arrives.
        if (traceInfo.sampled && traceInfo.enabled) {
            sendTrace(traceInfo);
        }
    }

    @Override
    public void onInitialized() {
        pendingRequests.clear();
    }

    private void sendTrace(TraceKey traceInfo) {

        if (filter != null) {
            boolean blocked = filter.isUrlBlocked(traceInfo.key);

            if (blocked) return;
        }

        JSONObject logMessage = new JSONObject();
        logMessage.put("httpCode", traceInfo.level);
        logMessage.put("page", traceInfo.subKey);
        logMessage.put("url", traceInfo.key);
        logMessage.put("type", traceInfo.tag);
        logMessage.put("size", traceInfo.endTime);
        logMessage.put("header", traceInfo.params);

        // The event carries the request time and the time of the callback that completed it.
        TraceEvent traceLogInfo = TraceEvent.obtain("", "N", "NET", traceInfo.timestamp, traceInfo.startTime,
                logMessage.toJSONString());
        RVLogger.d(LOG_TAG, "sendTrace: " + logMessage.toJSONString());
        if (tracer != null) {
            tracer.a(traceLogInfo);
        }
    }

    @Override
    public void onFinalized() {

    }
}
