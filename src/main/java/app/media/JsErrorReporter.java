/*
 * Turns JavaScript errors from the worker and from the JS engine into trace events. Both intercept
 * callbacks share reportError, which packs the page and message into JSON and passes a TraceEvent
 * stamped with the current time to the tracer's a method.
 */
package app.media;

import com.alibaba.ariver.engine.api.point.JsErrorInterceptPoint;
import com.alibaba.ariver.tracedebug.core.a_2;
import com.alibaba.fastjson.JSONObject;

public class JsErrorReporter implements JsErrorInterceptPoint {

    private a_2 tracer;

    public JsErrorReporter(a_2 tracer) {
        this.tracer = tracer;
    }
    @Override
    public void onWorkerErrorIntercept(String page, String errMsg) {
        reportError(page, errMsg);
    }

    @Override
    public void onJsEngineErrorIntercept(String page, String errMsg) {
        reportError(page, errMsg);
    }

    private void reportError(String page, String errMsg) {
        JSONObject logMessage = new JSONObject();
        logMessage.put("message", errMsg);
        logMessage.put("page", page);
        TraceEvent traceLogInfo = TraceEvent.obtain("", "J", "SCRIPT", System.currentTimeMillis(), logMessage.toJSONString());
        tracer.a(traceLogInfo);
    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }
}
