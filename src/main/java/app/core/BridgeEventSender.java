/*
 * Forwards canvas messages to the bridge: handleResult answers a request through the
 * BridgeCallback given as extra, and handleAction emits a named event on a weakly held
 * CanvasEmbedView, dropping the event once that view is gone.
 */
package app.core;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

public class BridgeEventSender extends CanvasMessageHandler{
    private WeakReference<CanvasEmbedView> handlerRef;

    public BridgeEventSender(WeakReference<CanvasEmbedView> handlerRef) {
        this.handlerRef = handlerRef;
    }

    @Override
    public void handleResult(JSONObject message, Object extra) {
        // Any other extra, null included, drops the result.
        if (extra != null && extra instanceof BridgeCallback) {
            ((BridgeCallback) extra).sendJSONResponse(message);
        }
    }

    @Override
    public void handleAction(String eventName, JSONObject message) {
        CanvasEmbedView view = handlerRef.get();
        if (view != null) {
            view.sendEvent(eventName, message, null);
        }
    }
}
