/*
 * Connects native code and the page's JavaScript in both directions. Incoming bridge text reaches
 * callNative, which either completes a pending native callback whose id matches clientId or turns
 * the message into an H5Event for the web view's dispatchEvent. Outgoing calls and replies are
 * serialized into a JSON message with clientId, func, param, msgType and keepCallback, then run as
 * a javascript: URL on the UI thread. callJs records its callback under a random UUID so the
 * page's reply can find it. onDestroy drops both the map and the web view, after which queued UI
 * tasks skip loading.
 */
package com.alipay.android.msp.ui.webview.jsbridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.ui.webview.web.H5Utils;
import com.alipay.android.msp.ui.webview.web.IH5WebView;
import com.alipay.android.msp.utils.LogUtil;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public class JsBridgeImpl {

    /**
     * Pending native callbacks keyed by the event id sent from callJs; each entry is removed the
     * first time a reply with that clientId arrives.
     */
    private Map<String, H5CallBack> callbacks;
    private IH5WebView webView;

    public JsBridgeImpl(IH5WebView webView) {
        this.webView = webView;
        callbacks = new ConcurrentHashMap<String, H5CallBack>();
    }

    public void callNative(String params) {
        // Without a web view the message is dropped, including replies meant for pending
        // callbacks.
        if (webView == null) {
            return;
        }
        try {
            JSONObject scriptObj = JSON.parseObject(params);
            String clientId = H5Utils.getString(scriptObj, "clientId");
            String event = H5Utils.getString(scriptObj, "func");
            String msgType = H5Utils.getString(scriptObj, "msgType");
            boolean keepCallback = H5Utils.getBoolean(scriptObj, "keepCallback", false);
            JSONObject param = H5Utils.getJSONObject(scriptObj, "param", null);
            // A reply to a native callJs: the callback is removed before it runs, so it fires at
            // most once even if keepCallback is true. An unknown clientId falls through and is
            // dispatched like a new call.
            if (!TextUtils.isEmpty(clientId)) {
                H5CallBack callback = callbacks.remove(clientId);
                if (callback != null) {
                    callback.onCallBack(param);
                    return;
                }
            }
            // Example: {"func":"toast","clientId":"7","param":{}} with no pending callback 7
            // becomes an event with action toast and id 7, and its type is taken from msgType.
            H5Event h5Event = new H5Event.Builder().action(event)
                    .param(param).type(msgType).id(clientId).keepCallback(keepCallback).build();
            webView.dispatchEvent(h5Event);
        } catch (Throwable e) {
        	LogUtil.printExceptionStackTrace(e);
        }
    }

    /**
     * The type is always call and the id a fresh UUID. The callback is stored before sending, so
     * the map already holds it whenever callNative gets the reply.
     */
    public void callJs(String event, JSONObject params, H5CallBack callBack) {
        H5Event h5Event = new H5Event.Builder().action(event).param(params).type("call")
                .id(UUID.randomUUID().toString()).build();
        if (callBack != null) {
            callbacks.put(h5Event.id, callBack);
        }
        sendEvent(h5Event);
    }

    /**
     * Replies to a page-initiated call by reusing its id as clientId; no native callback is
     * registered.
     */
    public void callJsBack(JSONObject params, String id, boolean keepCallback) {
    	H5Event h5Event = new H5Event.Builder().id(id).param(params).keepCallback(keepCallback).type(H5Event.TYPE_CALL_BACK).build();
        sendEvent(h5Event);
    }
    
    /**
     * Builds the same reply message by hand for org.json input, with func set to the empty string;
     * a failing put is logged, leaving the message partly filled.
     */
    public void callJsBack(org.json.JSONObject params, String id, boolean keepCallback) {
		final org.json.JSONObject message = new org.json.JSONObject();
		try {
			message.put("clientId", id);
			message.put("func", "");
			message.put("param", params);
			message.put("msgType", H5Event.TYPE_CALL_BACK);
			message.put("keepCallback", keepCallback);
		} catch (JSONException e) {
			LogUtil.printExceptionStackTrace(e);
		}
		final String jsonText = message.toString();
		TaskHelper.runOnUIThread(new Runnable() {
					
			@Override
			public void run() {
				// The typeof guard turns the script into a no-op until the bridge script from
				// JsScriptLoader has defined AlipayJSBridge.
				String js = "javascript:(function(){if(typeof AlipayJSBridge === 'object'){" + String.format("AlipayJSBridge._invokeJS(%s)", jsonText) + "}})();";
				if (getWebView() != null) {
					try {
						getWebView().loadUrl(js);
					} catch (Throwable e) {
						LogUtil.printExceptionStackTrace(e);
					}
				}
			}
		});
	}

    public void execJs(String script, H5CallBack callBack) {
        evalJs(script);
    }

    /**
     * Pending callbacks are discarded without being run; nulling webView makes tasks already
     * queued skip their loadUrl.
     */
    public void onDestroy() {
        callbacks.clear();
        callbacks = null;
        this.webView = null;
    }
    
    private void sendEvent(H5Event h5Event) {
        JSONObject message = new JSONObject();
        message.put("clientId", h5Event.id);
        message.put("func", h5Event.action);
        message.put("param", h5Event.param);
        message.put("msgType", h5Event.type);
        message.put("keepCallback", h5Event.keepCallback);
        // Serialized on the calling thread, so the message content is fixed before the hop to the
        // UI thread.
        final String jsonText = JSON.toJSONString(message);
        TaskHelper.runOnUIThread(new Runnable() {

            @Override
            public void run() {
                String js = "javascript:(function(){if(typeof AlipayJSBridge === 'object'){" + String.format("AlipayJSBridge._invokeJS(%s)", jsonText) + "}})();";
                // Re-read on the UI thread because onDestroy may have cleared it after the task
                // was queued.
                if (getWebView() != null) {
                	try{
                		getWebView().loadUrl(js);
                	} catch (Throwable e) {
                		LogUtil.printExceptionStackTrace(e);
                	}
                }
            }
        });
    }

    private void evalJs(String script) {
        if (!TextUtils.isEmpty(script)) {
            final String jsScript = script;
            TaskHelper.runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    // Adds the scheme only when it is missing, so "alert(1)" and
                    // "javascript:alert(1)" both load as javascript:alert(1).
                    String js = jsScript.startsWith("javascript:") ? jsScript : "javascript:" + jsScript;
                    if (getWebView() != null) {
                    	try{
                    		getWebView().loadUrl(js);
                    	} catch (Throwable e) {
                    		LogUtil.printExceptionStackTrace(e);
                    	}
                    }
                }
            });
        }
    }

    private IH5WebView getWebView() {
        return webView;
    }
    
}
