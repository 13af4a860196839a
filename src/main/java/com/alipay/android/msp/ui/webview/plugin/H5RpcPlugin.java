/*
 * Serves the "rpc" bridge action by running a request on a background task, which first logs the
 * user in automatically and, on success, executes the RPC named by the event's operationType and
 * sends the result back to the page's callback. The event's requestData is normalised into a JSON
 * array string before the call. The plugin claims the event in intercept, so no handleEvent plugin
 * sees it.
 */
package com.alipay.android.msp.ui.webview.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.ui.webview.auth.AliAutoLoginManager;
import com.alipay.android.msp.ui.webview.auth.AutoLoginCallback;
import com.alipay.android.msp.ui.webview.auth.AutoLoginResult;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.web.H5Utils;
import com.alipay.android.msp.ui.webview.web.IH5WebView;
import com.android.alibaba.ip.runtime.IpChange;

public class H5RpcPlugin extends BaseH5Plugin {
    public static transient volatile IpChange $ipChange;
    /**
     * The web view that receives the RPC result, matched to the page's callback by the event id.
     */
    private IH5WebView webView;

    /**
     * Runnable holding one event and its context; it is created on the bridge call and handed to
     * TaskHelper.execute.
     */
    public class RpcRequest implements Runnable {
        public static transient volatile IpChange $ipChange;
        private Context context;
        private H5Event event;

        /**
         * Static accessors let the anonymous login callback reach the request's private event and
         * request-data builder.
         */
        public static H5Event accessEvent(RpcRequest rpcRequest) {
            return rpcRequest.event;
        }

        public static String accessRequestData(RpcRequest rpcRequest, JSONObject param) {
            return rpcRequest.buildRequestData(param);
        }

        public RpcRequest(Context context, H5Event h5Event) {
            this.context = context;
            this.event = h5Event;
        }

        @Override // java.lang.Runnable
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            final JSONObject param = this.event.param;
            // An event without parameters is dropped silently, with no callback to the page.
            if (param != null) {
                // The RPC runs inside the login callback, so it happens only after the login
                // attempt reports back.
                AliAutoLoginManager.inst().autoLoginAlipay(this.context, true, new AutoLoginCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.alipay.android.msp.ui.webview.auth.AutoLoginCallback
                    public void onAutoLogin(AutoLoginResult autoLoginResult) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("onAutoLogin.(Lcom/alipay/android/msp/ui/webview/auth/AutoLoginResult;)V", new Object[]{this, autoLoginResult});
                            return;
                        }
                        // Missing operationType becomes an empty string rather than null.
                        String operationType = H5Utils.getString(param, "operationType", "");
                        // Only a result whose code equals "1000" leads to an RPC; any other
                        // result, or null, ends without answering the page.
                        if (autoLoginResult != null && TextUtils.equals(autoLoginResult.resultCode, "1000")) {
                            H5RpcPlugin.accessWebView(H5RpcPlugin.this).callJsBack(PhoneCashierMspEngine.getMspUtils().executeRpc(false, operationType, RpcRequest.accessRequestData(RpcRequest.this, param), -1, null), RpcRequest.accessEvent(RpcRequest.this).id);
                        }
                    }
                });
            }
        }

        /**
         * Always tries to yield a JSON array string: an array is serialised as is, an object
         * {"a":1} becomes [{"a":1}], and a plain string abc becomes ["abc"].
         */
        private String buildRequestData(JSONObject param) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Ljava/lang/String;", new Object[]{this, param});
            }
            Object requestData = param.get("requestData");
            if (requestData instanceof JSONArray) {
                return requestData.toString();
            }
            if (requestData instanceof JSONObject) {
                return "[" + ((JSONObject) requestData).toJSONString() + "]";
            } else if (requestData instanceof String) {
                // A string already starting with "[" is passed on unchanged, on the assumption
                // that it is an array.
                if (((String) requestData).startsWith("[")) {
                    return (String) requestData;
                }
                JSONArray jSONArray = new JSONArray();
                jSONArray.add(requestData);
                return jSONArray.toJSONString();
            } else {
                // Other values, such as numbers or a missing key, fall back to fastjson's string
                // conversion without wrapping in an array.
                return param.getString("requestData");
            }
        }
    }

    public static IH5WebView accessWebView(H5RpcPlugin h5RpcPlugin) {
        return h5RpcPlugin.webView;
    }

    public H5RpcPlugin(IH5WebView iH5WebView) {
        this.webView = iH5WebView;
    }

    @Override // com.alipay.android.msp.ui.webview.plugin.BaseH5Plugin, com.alipay.android.msp.ui.webview.plugin.H5Plugin
    public void onPrepare(H5PluginFilter h5PluginFilter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPrepare.(Lcom/alipay/android/msp/ui/webview/plugin/H5PluginFilter;)V", new Object[]{this, h5PluginFilter});
            return;
        }
        // Registers the single action "rpc", so the manager only offers this plugin rpc events.
        h5PluginFilter.addAction("rpc");
    }

    @Override // com.alipay.android.msp.ui.webview.plugin.BaseH5Plugin, com.alipay.android.msp.ui.webview.plugin.H5Plugin
    public boolean intercept(Context context, H5Event h5Event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("intercept.(Landroid/content/Context;Lcom/alipay/android/msp/ui/webview/jsbridge/H5Event;)Z", new Object[]{this, context, h5Event})).booleanValue();
        } else if (context == null || h5Event == null) {
            return false;
        } else {
            if ("rpc".equals(h5Event.action)) {
                TaskHelper.execute(new RpcRequest(context, h5Event));
            }
            return true;
        }
    }

    /**
     * Apart from the hook, releasing does nothing; the web view reference is kept.
     */
    @Override // com.alipay.android.msp.ui.webview.plugin.BaseH5Plugin, com.alipay.android.msp.ui.webview.plugin.H5Plugin
    public void onRelease() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRelease.()V", new Object[]{this});
        }
    }
}
