/*
 * Runs one app's worker on a JavaScript runtime reached through the shared JSRuntimeBridge
 * singleton, keying its calls by the app id. Creating the app context prepends a generated script
 * that turns the registered bridge DSLs into callable APIs. Startup is gated: once the bridge
 * reports ready and the base class holds startup params and a worker id, the params are injected,
 * worker scripts imported and the worker marked ready, exactly once. Messages from the host run as
 * scripts in the worker and then trigger the push callback. When the static $ipChange is set,
 * every method hands its call to it instead of running its own body.
 */
package com.alibaba.triver.jscworker;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback;
import com.alibaba.ariver.engine.common.worker.BaseWorkerImpl;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class JscWorker extends BaseWorkerImpl {

    /**
     * When non-null, each method below forwards its call and arguments to this object's
     * ipc$dispatch and skips its own logic.
     */
    public static transient volatile IpChange $ipChange;

    private App app;
    private String workerUrl;
    private boolean debug;
    private String workerName;
    private JscWorkerState state;
    /**
     * Set only by the bridge-ready callback; one of the four conditions checked before startup
     * injection.
     */
    private boolean bridgeReady;
    /**
     * Makes startup injection one-shot; set before the injection runs, so a re-entrant call cannot
     * inject twice.
     */
    private boolean startupInjected;

    /**
     * Only the app and worker URL are set here; the other fields keep their defaults until later
     * calls assign them.
     */
    public JscWorker(App app, String workerUrl) {
        this.app = app;
        this.workerUrl = workerUrl;
    }

    public boolean isDebug() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }
        return this.debug;
    }

    public String getWorkerUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return this.workerUrl;
    }

    public App getApp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (App) ipChange.ipc$dispatch("c.()Lcom/alibaba/ariver/app/api/App;", new Object[]{this});
        }
        return this.app;
    }

    public String getWorkerName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return this.workerName;
    }

    public JscWorkerState getState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JscWorkerState) ipChange.ipc$dispatch("e.()Lcom/alibaba/triver/jscworker/d;", new Object[]{this});
        }
        return this.state;
    }

    @Override
    public String getLogTag() {
        IpChange ipChange = $ipChange;
        // A fixed tag, also used directly by executeScript's debug log.
        return (ipChange == null) ? "AriverEngine:JSC_" : (String) ipChange.ipc$dispatch("getLogTag.()Ljava/lang/String;", new Object[]{this});
    }

    // Builds CLIENT_EXTEND_CONFIG from the registered bridge DSLs plus the script that exposes them as APIs
    private String buildExtendScript() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
        }
        // The string is grown by concatenation, so with DSLs A and B the config becomes var
        // CLIENT_EXTEND_CONFIG = {'apis':[A,B]}, and with a null manager or no DSLs it becomes
        // {'apis':[]}.
        String script = "var CLIENT_EXTEND_CONFIG = {'apis':[";
        ExtensionManager extensionManager = RVProxy.get(RVExtensionService.class).getExtensionManager();
        if (extensionManager != null && extensionManager.getBridgeDSLs() != null && !extensionManager.getBridgeDSLs().isEmpty()) {
            int size = extensionManager.getBridgeDSLs().size();
            for (int i = 0; i < size; i++) {
                script = script + extensionManager.getBridgeDSLs().get(i).toJSONString();
                // A comma is added between entries but not after the last, keeping the array
                // literal valid.
                if (i < size - 1) {
                    script = script + ",";
                }
            }
        }
        // The appended script reads self.CLIENT_EXTEND_CONFIG and uses self.my, falling back to
        // self.AFAppX.bridge. For each 'invoke' entry it defines namespace.name(opts), which calls
        // the bridge with the entry's cmd and sends the result to fail if it has an error,
        // otherwise to success, then to complete. For each 'event' entry it adds onName and
        // offName wrappers around on and off. It patches canIUse so added names return true, names
        // in blockCanIUse return false, and anything else uses the original check.
        return script + "]}" + ";;!function(e){var n={};function t(r){if(n[r])return n[r].exports;var o=n[r]={i:r,l:!1,exports:{}};return e[r].call(o.exports,o,o.exports,t),o.l=!0,o.exports}t.m=e,t.c=n,t.d=function(e,n,r){t.o(e,n)||Object.defineProperty(e,n,{enumerable:!0,get:r})},t.r=function(e){'undefined'!=typeof Symbol&&Symbol.toStringTag&&Object.defineProperty(e,Symbol.toStringTag,{value:'Module'}),Object.defineProperty(e,'__esModule',{value:!0})},t.t=function(e,n){if(1&n&&(e=t(e)),8&n)return e;if(4&n&&'object'==typeof e&&e&&e.__esModule)return e;var r=Object.create(null);if(t.r(r),Object.defineProperty(r,'default',{enumerable:!0,value:e}),2&n&&'string'!=typeof e)for(var o in e)t.d(r,o,function(n){return e[n]}.bind(null,o));return r},t.n=function(e){var n=e&&e.__esModule?function(){return e.default}:function(){return e};return t.d(n,'a',n),n},t.o=function(e,n){return Object.prototype.hasOwnProperty.call(e,n)},t.p='',t(t.s=0)}([function(e,n){!function(e){if(console.log('[ext-api] ',e),e){var n=self.my||self.AFAppX.bridge,t=e.apis,r=void 0===t?[]:t,o=e.blockCanIUse,u=void 0===o?[]:o,f=n.canIUse,i=[];n.canIUse=function(e){return!!function(e){if(i.indexOf(e)>-1)return!0}(e)||!function(e){if(u.indexOf(e)>-1)return!0}(e)&&f(e)},r.forEach(function(e){var t,r,o,u,f,a;r=(t=e).name,o=t.cmd,u=t.namespace,f=t.type,a=u+'.'+r,i.push(a),n[u]=n[u]||{},'invoke'===f&&(n[u][r]=function(e){var t=(e=e||{}).success||c,r=e.fail||c,u=e.complete||c;delete e.success,delete e.fail,delete e.complete,n.call(o,e,function(e){e.error?r(e):t(e),u(e)})}),'event'===f&&(n[u]['on'+l(r)]=function(e){n.on(r,e)},n[u]['off'+l(r)]=function(e){n.off(r,e)})})}function c(){}function l(e){return e.substring(0,1).toUpperCase()+e.substring(1)}}(self.CLIENT_EXTEND_CONFIG)}]);";
    }

    /**
     * Passes all four arguments unchanged to the bridge, with no extend script added.
     */
    public void createPluginContext2(final String str, final String str2, final String str3, final String str4) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2, str3, str4});
        } else {
            JSRuntimeBridge.getInstance().createPluginContext(str, str2, str3, str4);
        }
    }

    public void createAppContext2(final String str, String str2, final String str3) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2, str3});
        } else {
            // The extend script and a ';' separator go before the second argument, so the API
            // config and wrappers exist before that code runs.
            JSRuntimeBridge.getInstance().createAppContext(str, buildExtendScript() + ";" + str2, str3);
        }
    }

    @Override
    public void onAlipayJSBridgeReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAlipayJSBridgeReady.()V", new Object[]{this});
            return;
        }
        RVLogger.e(getLogTag(), "onAlipayJSBridgeReady");
        // The flag is set before the attempt, so if params or the worker id arrive later, a second
        // call to the method can still complete startup.
        this.bridgeReady = true;
        tryToInjectStartupParamsAndPushWorker();
    }

    @Override
    public void tryToInjectStartupParamsAndPushWorker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("tryToInjectStartupParamsAndPushWorker.()V", new Object[]{this});
        } else if (!this.startupInjected && this.mStartupParams != null && this.bridgeReady && this.mWorkerId != null) {
            this.startupInjected = true;
            injectStartupParamsAndPush();
        }
    }

    private void injectStartupParamsAndPush() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        RVLogger.e(getLogTag(), "doInjectStartupParamsAndPushWorker");
        long currentTimeMillis = System.currentTimeMillis();
        // Only in kernel debug mode; this mutates the shared startup params bundle before it is
        // serialized below.
        if (RVKernelUtils.isDebug()) {
            this.mStartupParams.putString("debug", "framework");
        }
        // For params holding only debug=framework this yields Object.assign(__appxStartupParams,
        // {"debug":"framework"}); merging into the existing object rather than replacing it.
        String script = "Object.assign(__appxStartupParams, " + BundleUtils.toJSONObject(this.mStartupParams).toJSONString() + ");";
        RVLogger.e(getLogTag(), script);
        // Params are assigned before worker scripts are imported, so imported code already sees
        // them.
        executeScript(script, "__appxStartupParams=...", 0);
        // The worker id is passed as the import uri with an empty source and non-immediate mode.
        importScripts(false, "", this.mWorkerId);
        RVLogger.e(getLogTag(), "doInjectStartupParamsAndPushWorker cost = " + (System.currentTimeMillis() - currentTimeMillis));
        // Runs even if the import failed, because importScripts catches and logs its own
        // exceptions.
        setWorkerReady();
    }

    private void importScripts(final boolean immediate, final String source, final String uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZLjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Boolean(immediate), source, uri});
            return;
        }
        try {
            // The import callback is looked up per app id on each call; any exception, including a
            // failed lookup, is logged with the uri rather than thrown.
            JSRuntimeBridge.getInstance().getImportScriptsCallback(getApp().getAppId()).importScripts(immediate, source, uri);
        } catch (Exception e) {
            RVLogger.e(getLogTag(), "doImportScripts uri = " + uri + '\n', e);
        }
    }

    public void execJs(final String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, message});
        } else {
            // Both middle arguments are empty strings; the message itself is the script run on
            // this app's worker.
            JSRuntimeBridge.getInstance().execJsOnWorker(getApp().getAppId(), "", "", message);
        }
    }

    /**
     * lineNumber only appears in the debug log; frameworkName is passed to the bridge as the
     * script's label.
     */
    private void executeScript(final String script, final String frameworkName, final int lineNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, script, frameworkName, new Integer(lineNumber)});
            return;
        }
        RVLogger.d("AriverEngine:JSC_", "doExecuteScript: " + script + " lineNumber: " + lineNumber);
        JSRuntimeBridge.getInstance().initAppFramework(getApp().getAppId(), script, frameworkName, null);
    }

    public void executeScriptImmediate(final String script) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, script});
        } else {
            // Uses the bridge's immediate variant with a fixed label, unlike executeScript, which
            // goes through initAppFramework.
            JSRuntimeBridge.getInstance().initAppFrameworkImmediate(getApp().getAppId(), script, "doExecuteScriptImmediate", null);
        }
    }

    public void destroyAppContext2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else {
            JSRuntimeBridge.getInstance().destroyAppContext(getApp().getAppId());
        }
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        // Base-class teardown runs first, then the app's context in the runtime is destroyed.
        super.destroy();
        destroyAppContext2();
    }

    @Override
    public void sendMessageToWorker(final String handlerName, final String callbackId, final String message, final SendToWorkerCallback sendToWorkerCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendMessageToWorker.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/ariver/engine/api/bridge/SendToWorkerCallback;)V", new Object[]{this, handlerName, callbackId, message, sendToWorkerCallback});
            return;
        }
        // Logs the outgoing message under the app id, or the text "null" when no app is set.
        RVProxy.get(RVMonitor.class).flowLog("MessageChannel::r2w::sendMessageToWorker", "sendMessageToWorker::r2w:: " + message, "MessageChannel", this.app != null ? this.app.getAppId() : "null", "", null);
        execJs(message);
        // The push callback is signalled after the message has been handed to the runtime, not
        // after the worker has processed it.
        sendPushCallBack(handlerName, callbackId, sendToWorkerCallback);
    }

    @Override
    public void postMessage(String message, SendToWorkerCallback sendToWorkerCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("postMessage.(Ljava/lang/String;Lcom/alibaba/ariver/engine/api/bridge/SendToWorkerCallback;)V", new Object[]{this, message, sendToWorkerCallback});
        } else {
            // Null handler name and callback id are passed, so only the message and callback reach
            // sendPushCallBack.
            sendMessageToWorker(null, null, message, sendToWorkerCallback);
        }
    }

    public static Object ipc$super(JscWorker worker, String str, Object... args) throws InstantReloadException {
        // Dispatches on the hash of the requested method string; only one hash is recognized, and
        // it runs the base-class destroy.
        switch (str.hashCode()) {
            case -1983604863:
                worker.super$destroy();
                return null;
            default:
                // Any other method string has no super implementation here, so the call fails with
                // an exception naming the string and its hash.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()), "com/alibaba/triver/jscworker/c"));
        }
    }

    /**
     * Gives ipc$super a way to reach the base-class destroy, which it cannot call directly on
     * another instance.
     */
    private void super$destroy() {
        super.destroy();
    }
}
