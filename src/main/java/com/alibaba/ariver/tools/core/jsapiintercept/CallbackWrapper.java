/*
 * Stands between a bridge call and its real callback. When the interceptor manager claims the
 * call, the interceptor's result either replaces or keeps the real data, and it may be delivered
 * after a delay; otherwise the result is forwarded directly. On every path the delegate callback
 * runs first, and then a JSAPI_CALL message with the API name, call params and delivered result is
 * sent to the tools manager.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.PooledMessage;
import com.alibaba.fastjson.JSONObject;

import app.core.HandlerManager;

public class CallbackWrapper implements SendToNativeCallback {

    /**
     * The real callback; every delivery path ends here.
     */
    private SendToNativeCallback delegate;
    private NativeCallContext callContext;

    public CallbackWrapper(NativeCallContext callContext, SendToNativeCallback callback) {
        this.callContext = callContext;
        this.delegate = callback;
    }

    @Override
    public void onCallback(JSONObject resultData, boolean keepCallback) {
        // The interceptor manager is looked up through RVProxy on each callback rather than held,
        // both in the check and in the interception step.
        if (shouldIntercept(callContext)) {
            interceptCallback(resultData, keepCallback);
        } else {
            // 无拦截器，透传
            forwardCallback(callContext, resultData, keepCallback);
        }
    }

    private boolean shouldIntercept(NativeCallContext callContext) {
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        RVToolsJsApiInterceptorManager interceptorManager = toolsManager.getJsApiInterceptorManager();
        boolean canIntercept = interceptorManager.canInterceptJsApiCall(callContext);
        if (canIntercept) {
            RVLogger.d("RVTools:CallbackWrapper", "canInterceptJsApiCall=true");
        }
        return canIntercept;
    }

    private void interceptCallback(JSONObject resultData, boolean keepCallback) {
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        RVToolsJsApiInterceptorManager interceptorManager = toolsManager.getJsApiInterceptorManager();
        InterceptResult interceptResult = interceptorManager.interceptJsApiCall(callContext);
        // A pass-through result keeps the real resultData, so only an intercepted result replaces
        // what the caller receives.
        if (!interceptResult.isIntercepted()) {
            interceptResult.setData(resultData);
        }
        scheduleCallback(callContext, interceptResult, keepCallback);
    }

    private void scheduleCallback(final NativeCallContext context, final InterceptResult result, final boolean keepCallback) {
        // The delay only applies when async is set and the delay is not negative; for example,
        // async with delay -1 is delivered at once on the calling thread, while async with delay 0
        // is still posted.
        if (result.isAsync() && result.getDelay() >= 0) {
            // The posted task goes to the same kind of thread the callback arrived on, main or
            // background, and waits for the result's delay value.
            if (ExecutorUtils.isMainThread()) {
                HandlerManager.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        RVLogger.d("RVTools:CallbackWrapper", "enable weak net test for on main thread, with call id: " + context.getId());
                        delegate.onCallback(result.getData(), keepCallback);
                        dispatchCallMessage(context, result.getData());
                    }
                }, result.getDelay());
            } else {
                HandlerManager.getInstance().postToBackground(new Runnable() {
                    @Override
                    public void run() {
                        RVLogger.d("RVTools:CallbackWrapper", "enable weak net test for on worker thread, with call id: " + context.getId());
                        delegate.onCallback(result.getData(), keepCallback);
                        dispatchCallMessage(context, result.getData());
                    }
                }, result.getDelay());
            }
        } else {
            delegate.onCallback(result.getData(), keepCallback);
            dispatchCallMessage(context, result.getData());
        }
    }

    /**
     * Reports the call to the tools side after delivery; callResult is what the delegate actually
     * received, which may be interceptor data.
     */
    private void dispatchCallMessage(NativeCallContext context, JSONObject callResult) {
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        JSONObject messageData = new JSONObject();
        messageData.put("jsapiName", context.getName());
        messageData.put("callParams", context.getParams());
        messageData.put("callResult", callResult);
        toolsManager.dispatchOperationMessage(PooledMessage.obtain(MessageType.JSAPI_CALL, messageData));
    }

    /**
     * Used when no interceptor claims the call; the delegate sees the untouched result.
     */
    private void forwardCallback(NativeCallContext context, JSONObject resultData, boolean keepCallback) {
        delegate.onCallback(resultData, keepCallback);
        dispatchCallMessage(context, resultData);
    }
}
