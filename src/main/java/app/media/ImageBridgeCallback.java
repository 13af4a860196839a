package app.media;

import android.app.Activity;
import android.content.Context;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.BridgeCallContext;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

/**
 * The answer to a mini-app page's image call, from either container: the kernel's bridge
 * (BridgeCallback, with the page's screen and the app's context) or the engine's
 * (BridgeCallContext). A failure carries its status under "status".
 */
public class ImageBridgeCallback {

    private final BridgeCallback bridgeCallback;
    private final BridgeCallContext callContext;
    private final Activity activity;
    private final Context appContext;

    public ImageBridgeCallback(BridgeCallback bridgeCallback, Activity activity, Context appContext) {
        this.bridgeCallback = bridgeCallback;
        this.callContext = null;
        this.activity = activity;
        this.appContext = appContext;
    }

    public ImageBridgeCallback(BridgeCallback bridgeCallback, Activity activity) {
        this(bridgeCallback, activity, null);
    }

    public ImageBridgeCallback(BridgeCallContext callContext) {
        this.bridgeCallback = null;
        this.callContext = callContext;
        this.activity = null;
        this.appContext = null;
    }

    /** The page's screen (the kernel's call) or the call's context (the engine's). */
    public Context getContext() {
        if (callContext != null) {
            return callContext.getContext();
        }
        return activity != null ? activity : appContext;
    }

    public boolean isAriver() {
        return bridgeCallback != null;
    }

    /** The kernel's pages read picked files as resource urls, the engine's as temp paths. */
    public boolean useApUrl() {
        return isAriver();
    }

    public void success(Object data) {
        if (bridgeCallback != null) {
            bridgeCallback.sendJSONResponse(toJson(data));
        } else {
            callContext.success(data);
        }
    }

    public void failed(Status status, Object data) {
        if (bridgeCallback != null) {
            JSONObject json = toJson(data);
            json.put("status", status.name());
            bridgeCallback.sendJSONResponse(json);
        } else {
            callContext.failed(status, data);
        }
    }

    public void error(Object data) {
        if (bridgeCallback != null) {
            bridgeCallback.sendJSONResponse(toJson(data));
        } else {
            callContext.error(data);
        }
    }

    public void sendSuccess(Map<String, Object> data) {
        success(data);
    }

    public void sendError(Status status, Map<String, Object> data) {
        failed(status, data);
    }

    public void sendFailure(Map<String, Object> data) {
        error(data);
    }

    @SuppressWarnings("unchecked")
    private static JSONObject toJson(Object data) {
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        return data instanceof Map ? new JSONObject((Map<String, Object>) data) : new JSONObject();
    }
}
